/*
 * Keeps process-wide state behind static accessors. onCreate stores the instance and a main-looper
 * Handler before it runs the three init calls. The analytics objects are created on first request,
 * under the instance lock. The static activity list has its own lock on the list object, separate
 * from the tracker getters.
 */
package com.dradavan.lynx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dradavan.lynx.download.DownloadManager2;
import com.dradavan.lynx.download.TempFileCleaner;
import com.dradavan.lynx.util.HideFileDatabase;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Process singleton named by the manifest. Holds the main-thread Handler, the analytics trackers
 * and the list of live activities, and opens the files database, the upload worker and the
 * cache cleaner, which nothing else starts.
 */
public class LynxApplication extends Application {
    /**
     * Google Analytics property id; placeholder, like the other redacted ids of the app.
     */
    private static final String GA_TRACKING_ID = "UA-00000000-0";

    /**
     * Set only in onCreate, so getInstance and getAppContext return null before it runs.
     */
    private static LynxApplication instance;
    /**
     * Static and shared by all threads; the shown methods touch it only inside
     * synchronized(activities).
     */
    private static final List<Activity> activities = new ArrayList<Activity>();

    private Handler handler;
    private Tracker tracker;
    private FirebaseAnalytics firebaseAnalytics;

    public static LynxApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls, so getInstance already answers while they run.
        instance = this;
        // Bound to the main looper, so work posted here runs on the UI thread whichever thread
        // posts it.
        handler = new Handler(Looper.getMainLooper());
        HideFileDatabase.init(this);
        DownloadManager2.init();
        TempFileCleaner.ensureInstance();
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * synchronized so two threads can't both see null and build two trackers; later calls return
     * the same one.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(GA_TRACKING_ID);
        }
        return tracker;
    }

    public synchronized FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }

    /**
     * Called from every onStart, so an activity already in the list is not added twice.
     */
    public static void addActivity(Activity activity) {
        synchronized (activities) {
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    public static void removeActivity(Activity activity) {
        synchronized (activities) {
            // Removing an activity that is not in the list leaves the list unchanged.
            activities.remove(activity);
        }
    }
}
