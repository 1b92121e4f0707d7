/*
 * Checks that analytics reach Google Analytics, Firebase and the kr agent, read back through
 * getSentHits, getLoggedEvents and getRecordedCalls. clear empties all three lists before each
 * test so counts start at zero. The first test follows a first start, a sign-up, the albums
 * screen, its settings button and its stop. The second checks which purchase size codes send hits
 * and when a reason becomes the event label.
 */
package com.dradavan.lynx.analytics;

import com.dradavan.lynx.LynxApplication;
import com.dradavan.lynx.R;
import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.user.view.StartActivity;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.view.AlbumMainActivity;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtetec.kr.AnalyticsAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Analytics: GA and Firebase through LynxApplication, kr sessions via AppConfig. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private Tracker tracker;
    private FirebaseAnalytics firebase;

    @Before
    public void clear() {
        tracker = LynxApplication.getInstance().getTracker();
        firebase = LynxApplication.getInstance().getFirebaseAnalytics();
        tracker.getSentHits().clear();
        firebase.getLoggedEvents().clear();
        AnalyticsAgent.getRecordedCalls().clear();
    }

    @Test
    public void screensReportToGoogleFirebaseAndKr() {
        AppPrefs.getInstance().setFirstStart(true);
        // StartActivity is started twice, but only one onNewUser call is expected, so only the
        // first start after setFirstStart(true) may report a new user.
        Robolectric.buildActivity(StartActivity.class).setup();
        Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(hasHit("Install Guide Show", "Show Install Guide"));
        assertEquals(1, count("onNewUser"));

        TestSession.signUpAndUnlock("1234");
        ActivityController<AlbumMainActivity> albums = Robolectric.buildActivity(AlbumMainActivity.class).setup();
        // count covers every call since clear, so this also requires that the sign-up screens
        // opened no session.
        assertEquals(1, count("onStartSession"));
        albums.get().findViewById(R.id.action_setting).performClick();
        assertTrue(hasHit("Drawer Show", "Click Setting"));
        // The newest Firebase event, which the settings click must have logged.
        FirebaseAnalytics.Event last = firebase.getLoggedEvents().get(firebase.getLoggedEvents().size() - 1);
        assertEquals("Sidebar_Settings", last.name);
        assertEquals("Sidebar_Settings", last.params.getString(FirebaseAnalytics.Param.ITEM_NAME));
        // Pausing and then stopping the albums screen must end its session exactly once.
        albums.pause().stop();
        assertEquals(1, count("onEndSession"));
    }

    @Test
    public void purchaseEventsNeedAKnownSizeAndCarryTheReasonAsLabel() {
        // Size code 3 sends no hit; the following calls show that 1, 2 and 0 map to 200GB, 1000GB
        // and 50GB, in that order.
        EventTracker.trackPurchaseSuccess(3);
        assertTrue(tracker.getSentHits().isEmpty());
        EventTracker.trackPurchaseSuccess(1);
        EventTracker.trackPurchaseFail(2, "cancelled");
        // An empty reason adds no &el, like a success; the non-empty "cancelled" above became the
        // label, with value "0".
        EventTracker.trackPurchaseFail(0, "");
        List<Map<String, String>> hits = new ArrayList<>(tracker.getSentHits());
        assertEquals(3, hits.size());
        assertEquals("200GB", hits.get(0).get("&ea"));
        assertFalse(hits.get(0).containsKey("&el"));
        assertEquals("1000GB", hits.get(1).get("&ea"));
        assertEquals("cancelled", hits.get(1).get("&el"));
        assertEquals("0", hits.get(1).get("&ev"));
        assertEquals("50GB", hits.get(2).get("&ea"));
        assertFalse(hits.get(2).containsKey("&el"));
        // A sample rate of 100 keeps every hit, so the counts above are exact.
        assertEquals(100.0, tracker.getSampleRate(), 0);
    }

    private boolean hasHit(String category, String action) {
        for (Map<String, String> hit : new ArrayList<>(tracker.getSentHits())) {
            if (category.equals(hit.get("&ec")) && action.equals(hit.get("&ea"))) {
                return true;
            }
        }
        return false;
    }

    private static int count(String call) {
        int n = 0;
        for (String c : new ArrayList<>(AnalyticsAgent.getRecordedCalls())) {
            if (c.equals(call)) {
                n++;
            }
        }
        return n;
    }
}
