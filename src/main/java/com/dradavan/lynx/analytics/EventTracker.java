/*
 * Records user actions in the app as Google Analytics events, using fixed category, action and
 * label strings. Each public tracker method first calls logEvent inside a try block. Any Exception
 * there only has its stack trace printed, so a failed hit never reaches the caller. The method
 * then calls logLabeledEvent with the same strings plus an extra leading label. logEvent forwards
 * to sendEvent at a sample rate of 100.0; sendEvent rejects an empty category or action, fetches
 * the tracker from the application instance and sends one event hit. The senders are static
 * synchronized, so calls share the class lock and the tracker's sample rate is set just before
 * each send under that lock.
 */
package com.dradavan.lynx.analytics;

import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dradavan.lynx.LynxApplication;

/**
 * Has no fields and every method is static, so callers use it without an instance. The tracker is
 * fetched from the application singleton again on each send.
 */
public class EventTracker {

    /*
	 * trackers
	 */

    /*
     * common click events
	 */

    // Button
    public static void trackSignUpClick() {

        // Google Analytics
        try {
            // Category names the page and action names the control. The fourth argument is 0L in
            // every tracker here, so no tracker reports a numeric value.
            logEvent("Sign Up Page Click", "Click Sign Up", "", 0L);
        } catch (Exception e) {
            // Catching Exception also covers runtime exceptions thrown while getting the tracker
            // or sending, so an analytics failure only prints a trace and the UI flow that called
            // this method continues.
            e.printStackTrace();
        }
        // This call sits after the try block, so it runs whether logEvent succeeded or threw.
        // logLabeledEvent has an empty body, so the call has no effect.
        logLabeledEvent("", "Sign Up Page Click",
                "Click Sign Up", "", 0L);
    }

    // Google
    public static void trackSignUpGoogleClick() {
        // Sign-up and log-in button clicks share the action strings "Click google" and "Click
        // facebook", so only the category tells the two pages apart in reports.
        try {
            logEvent("Sign Up Page Click", "Click google", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Sign Up Page Click",
                "Click google", "", 0L);
    }

    // Facebook
    public static void trackSignUpFacebookClick() {
        try {
            logEvent("Sign Up Page Click", "Click facebook", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Sign Up Page Click",
                "Click facebook", "", 0L);
    }

    // Quit
    public static void trackSignUpPageQuit() {
        try {
            // Quitting the page is logged under the same click category as the buttons, with its
            // own action rather than a separate category.
            logEvent("Sign Up Page Click", "Quit Sign Up Page", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Sign Up Page Click",
                "Quit Sign Up Page", "", 0L);
    }

    /**
     * Mirrors trackSignUpClick under the "Log In Page Click" category. The outcome trackers
     * further down reuse this category and action and differ only by label.
     */
    public static void trackLogInClick() {
        try {
            logEvent("Log In Page Click", "Click Log In", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Log In Page Click",
                "Click Log In", "", 0L);
    }

    // Google
    public static void trackLogInGoogleClick() {
        try {
            logEvent("Log In Page Click", "Click google", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Log In Page Click",
                "Click google", "", 0L);
    }

    // Facebook
    public static void trackLogInFacebookClick() {
        try {
            logEvent("Log In Page Click", "Click facebook", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Log In Page Click",
                "Click facebook", "", 0L);
    }

    // Quit
    public static void trackLogInPageQuit() {
        try {
            logEvent("Log In Page Click", "Quit Log In Page", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Log In Page Click",
                "Quit Log In Page", "", 0L);
    }

	/*
     * common page (fragments) events
	 */

    // sign up page
    public static void trackSignUpPageShow() {
        try {
            // Page-show events use a "... Show" category distinct from the "... Click" category,
            // so views and clicks group separately.
            logEvent("Sign Up Page Show", "Show Sign Up page", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Sign Up Page Show",
                "Show Sign Up page", "", 0L);
    }

    // log in page
    public static void trackLogInPageShow() {
        try {
            logEvent("Log In Page Show", "Show Log In Page", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Log In Page Show",
                "Show Log In Page", "", 0L);
    }

    // main page
    public static void trackMainPageShow() {
        try {
            logEvent("Main Page Show", "Show Main Page", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Main Page Show",
                "Show Main Page", "", 0L);
    }

    /*
     * drawer page events
     */
    // My Space
    public static void trackMySpaceClick() {
        try {
            // Drawer item clicks are filed under the "Drawer Show" category, with the item named
            // only in the action.
            logEvent("Drawer Show", "Click My Space", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Drawer Show",
                "Click My Space", "", 0L);
    }

    // My Sharing
    public static void trackMySharingClick() {
        try {
            logEvent("Drawer Show", "Click My Sharing", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Drawer Show",
                "Click My Sharing", "", 0L);
    }

    // Camouflage mode
    public static void trackCamouflageModeClick() {
        try {
            logEvent("Drawer Show", "Click Camouflage mode", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Drawer Show",
                "Click Camouflage mode", "", 0L);
    }

    // Fake Lynx
    public static void trackFakeLynxClick() {
        try {
            logEvent("Drawer Show", "Click Fake Lynx", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Drawer Show",
                "Click Fake Lynx", "", 0L);
    }

    // Break-in Alert
    public static void trackBreakInAlertClick() {
        try {
            logEvent("Drawer Show", "Click Break-in Alert", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Drawer Show",
                "Click Break-in Alert", "", 0L);
    }

    // Setting
    public static void trackSettingClick() {
        try {
            logEvent("Drawer Show", "Click Setting", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Drawer Show",
                "Click Setting", "", 0L);
    }

    // FAQ
    public static void trackFaqClick() {
        try {
            logEvent("Drawer Show", "Click FAQ", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Drawer Show",
                "Click FAQ", "", 0L);
    }

    // About Lynx
    public static void trackAboutClick() {
        try {
            logEvent("Drawer Show", "Click About", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Drawer Show",
                "Click About", "", 0L);
    }

    // Invite Friends
    public static void trackInviteFriendClick() {
        try {
            logEvent("Drawer Show", "Click Invite friend", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Drawer Show",
                "Click Invite friend", "", 0L);
    }

	/*
	 * sign up page
	 */

    // click sign up
    public static void trackSignUpSuccess() {
        try {
            // Uses the same category and action as trackSignUpClick, so a success appears as a
            // labeled variant of the click event. Because the label is non-empty, sendEvent also
            // attaches the value 0 to this hit.
            logEvent("Sign Up Page Click", "Click Sign Up", "Sign Up Success", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Sign Up Page Click",
                "Click Sign Up", "Sign Up Success", 0L);
    }

    public static void trackSignUpFailed() {
        try {
            logEvent("Sign Up Page Click", "Click Sign Up", "Sign Up Failed", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Sign Up Page Click",
                "Click Sign Up", "Sign Up Failed", 0L);
    }

    // click Google
    public static void trackSignUpGoogleSuccess() {
        try {
            // Sends the identical action and label as trackLogInGoogleSuccess; only the category
            // separates the two in reports.
            logEvent("Sign Up Page Click", "Click google", "Google log in success", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Sign Up Page Click",
                "Click google", "Google log in success", 0L);
    }

    public static void trackSignUpGoogleFailed() {
        try {
            logEvent("Sign Up Page Click", "Click google", "Google log in failed", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Sign Up Page Click",
                "Click google", "Google log in failed", 0L);
    }

    /**
     * Cancel is kept apart from failure by label alone, giving three outcome labels (success,
     * failed, cancel) under one action.
     */
    public static void trackSignUpGoogleCancel() {
        try {
            logEvent("Sign Up Page Click", "Click google", "Google log in cancel", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Sign Up Page Click",
                "Click google", "Google log in cancel", 0L);
    }

    // click Facebook
    public static void trackSignUpFacebookSuccess() {
        try {
            logEvent("Sign Up Page Click", "Click facebook", "Facebook log in success", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Sign Up Page Click",
                "Click facebook",
                "Facebook log in success", 0L);
    }

    public static void trackSignUpFacebookFailed() {
        try {
            logEvent("Sign Up Page Click", "Click facebook", "Facebook log in failed", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Sign Up Page Click",
                "Click facebook",
                "Facebook log in failed", 0L);
    }

    public static void trackSignUpFacebookCancel() {
        try {
            logEvent("Sign Up Page Click", "Click facebook", "Facebook log in cancel", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Sign Up Page Click",
                "Click facebook",
                "Facebook log in cancel", 0L);
    }

    /*
	 * log in page
	 */
    // click log in
    public static void trackLogInSuccess() {
        try {
            // Log-in outcomes pair with trackLogInClick the same way the sign-up outcomes pair
            // with trackSignUpClick: same category and action, with the result in the label.
            logEvent("Log In Page Click", "Click Log In", "Log In Success", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Log In Page Click",
                "Click Log In", "Log In Success", 0L);
    }

    /**
     * track login failed
     */
    public static void trackLogInFailed() {
        try {
            logEvent("Log In Page Click", "Click Log In", "Log In Failed", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Log In Page Click",
                "Click Log In", "Log In Failed", 0L);
    }

    // click Google
    public static void trackLogInGoogleSuccess() {
        try {
            logEvent("Log In Page Click", "Click google", "Google log in success", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Log In Page Click",
               "Click google", "Google log in success", 0L);
    }

    public static void trackLogInGoogleFailed() {
        try {
            logEvent("Log In Page Click", "Click google", "Google log in failed", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Log In Page Click",
                "Click google", "Google log in failed", 0L);
    }

    public static void trackLogInGoogleCancel() {
        try {
            logEvent("Log In Page Click", "Click google", "Google log in cancel", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Log In Page Click",
                "Click google", "Google log in cancel", 0L);
    }

    // click Facebook
    public static void trackLogInFacebookSuccess() {
        try {
            logEvent("Log In Page Click", "Click facebook", "Facebook log in success", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Log In Page Click",
                "Click facebook",
                "Facebook log in success", 0L);
    }

    public static void trackLogInFacebookFailed() {
        try {
            logEvent("Log In Page Click", "Click facebook", "Facebook log in failed", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Log In Page Click",
                "Click facebook",
                "Facebook log in failed", 0L);
    }

    public static void trackLogInFacebookCancel() {
        try {
            logEvent("Log In Page Click", "Click facebook", "Facebook log in cancel", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Log In Page Click",
                "Click facebook",
                "Facebook log in cancel", 0L);
    }

	/*
	 * space page events
	 */
    // show
    public static void trackSpacePageShow() {
        try {
            // The space-shop group is the only one that passes "SPACE_SHOP" as the first argument
            // of logLabeledEvent. That label is not given to logEvent, so it never reaches the
            // Google Analytics hit.
            logEvent("Space page show", "Show space page", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("SPACE_SHOP", "Space page show",
                "Show space page", "", 0L);
    }

    // select
    public static void trackSpaceStorageSelect(int size) {
        try {
            // The size index is turned into text. For example, size 1 gives the action "Purchase
            // 200GB". An index outside 0 to 2 gives "Purchase " with a trailing space, which is
            // still non-empty and so is still sent.
            logEvent("Space purchase", "Purchase "
                    + formatStorageSize(size), "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // formatStorageSize depends only on its argument, so this second call yields the same text
        // the hit used.
        logLabeledEvent("SPACE_SHOP", "Space purchase",
                "Purchase " + formatStorageSize(size),
                "", 0L);
    }

    // quit
    public static void trackSpacePageQuit() {
        try {
            // The quit action sits under "Space purchase", not under "Space page show" where the
            // page view went.
            logEvent("Space purchase", "Quit space page", "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("SPACE_SHOP", "Space purchase",
                "Quit space page", "", 0L);
    }

    // purchase
    public static void trackPurchaseSuccess(int size) {
        try {
            // Here the formatted size is the whole action, so a size outside 0 to 2 yields an
            // empty action. sendEvent then throws, the catch prints the trace, no hit is sent, and
            // logLabeledEvent below still runs.
            logEvent("Purchase success", formatStorageSize(size),
                    "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("SPACE_SHOP", "Purchase success",
                formatStorageSize(size), "", 0L);
    }

    /**
     * The failure reason travels as the event label. A null or empty reason makes sendEvent drop
     * both label and value, leaving just the category and the size action.
     */
    public static void trackPurchaseFail(int size, String reosn) {
        try {
            logEvent("Purchase fail", formatStorageSize(size),
                    reosn, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("SPACE_SHOP", "Purchase fail",
                formatStorageSize(size), reosn, 0L);
    }

	/*
	 * rating
	 */
    // ok
    public static void trackRatingOk() {
        try {
            // Rating answers share one category and differ only by action, with no label.
            logEvent("Rating", "Click OK",
                    "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Rating",
                "Click OK", "", 0L);
    }

    // nope
    public static void trackRatingNope() {
        try {
            logEvent("Rating", "Click Nope",
                    "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Rating",
                "Click Nope", "", 0L);
    }

	/*
	 * install guide
	 */
    // show
    public static void trackInstallGuideShow() {
        try {
            logEvent("Install Guide Show", "Show Install Guide",
                    "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Install Guide Show",
                "Show Install Guide", "", 0L);
    }

    // quit
    public static void trackInstallGuideQuit() {
        try {
            // Quit and start go under "Install Guide Page Click", while the show event uses the
            // separate "Install Guide Show" category.
            logEvent("Install Guide Page Click", "Quit Guide Page",
                    "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Install Guide Page Click",
                "Quit Guide Page", "", 0L);
    }

    // start
    public static void trackInstallGuideStart() {
        try {
            logEvent("Install Guide Page Click", "Click start",
                    "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Install Guide Page Click",
                "Click start", "", 0L);
    }


    /*
         * access album
         */
    // ok
    public static void trackAccessAlbumOk() {
        try {
            // Both album-access outcomes use the action "Click Access" and are told apart by the
            // label "Click OK" or "Click Cancel".
            logEvent("access album", "Click Access",
                    "Click OK", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "access album",
                "Click Access", "Click OK", 0L);
    }

    // cancel
    public static void trackAccessAlbumCancel() {
        try {
            logEvent("access album", "Click Access",
                    "Click Cancel", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "access album",
                "Click Access", "Click Cancel", 0L);
    }

    // cancel
    public static void trackAccessAlbumCancelAction() {
        try {
            // Unlike trackAccessAlbumCancel, this puts "Click Cancel" in the action and sends no
            // label, so the two cancel events land under different actions in reports.
            logEvent("access album", "Click Cancel",
                    "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "access album",
                "Click Cancel", "", 0L);
    }

	/*
	 * photos and videos
	 */
    // import
    public static void trackPhotosVideosImport(int count) {
        try {
            // The count becomes the label text; for example, 12 gives "12". Even 0 gives the
            // non-empty "0", so the label and the value 0 are always attached.
            logEvent("Photos/Videos Import", "Import Photos/Videos",
                    count + "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Photos/Videos Import",
                "Import Photos/Videos", count + "", 0L);
    }

    // view
    public static void trackPhotosVideosView(int count) {
        try {
            // Uses the same encoding as trackPhotosVideosImport; a negative count such as -1
            // simply becomes the label "-1".
            logEvent("Photos/Videos View", "View Photos/Videos",
                    count + "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "Photos/Videos View",
                "View Photos/Videos", count + "", 0L);
    }

	/*
	 * pin setup guide
	 */

    public static void trackPinSetupGuideShow() {

        try {
            logEvent("PIN Setting Guide Show", "Show PIN Setting Guide",
                    "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "PIN Setting Guide Show",
                "Show PIN Setting Guide", "", 0L);
    }

    /**
     * track PIN set success
     */
    public static void trackPinSetSuccess() {

        try {
            // A successful PIN set is logged under the guide's click category, next to the quit
            // action, not as its own category.
            logEvent("PIN Setting Guide Click", "Set PIN Success",
                    "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "PIN Setting Guide Click",
                "Set PIN Success", "", 0L);
    }

    public static void trackPinSetupGuideQuit() {

        try {
            logEvent("PIN Setting Guide Click", "Quit PIN Setting Guide",
                    "", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "PIN Setting Guide Click",
                "Quit PIN Setting Guide", "", 0L);
    }

	/*
	 * pin code page
	 */
    public static void trackCalculatorModeActivate() {
        try {
            // Calculator and classic modes share category and action; only the label records which
            // mode the PIN page was shown in.
            logEvent("PIN Code Page Show", "Show PIN Code Page",
                    "Activate Calculator Mode", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "PIN Code Page Show",
                "Show PIN Code Page", "Activate Calculator Mode", 0L);
    }

    public static void trackClassicModeActivate() {
        try {
            logEvent("PIN Code Page Show", "Show PIN Code Page",
                    "Activate Classic Mode", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("", "PIN Code Page Show",
                "Show PIN Code Page", "Activate Classic Mode", 0L);
    }

    /**
     * track success inside the real lynx
     */
    public static void trackRealLynxEnter() {
        try {
            // Real and fake entries send identical category and action, so the label is the only
            // field that separates them.
            logEvent("PIN Code Page Enter",
                    "PIN Code Success",
                    "Real Lynx", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("",
                "PIN Code Page Enter",
                "PIN Code Success",
                "Real Lynx", 0L);
    }

    /**
     * track success inside the fake lynx
     */
    public static void trackFakeLynxEnter() {
        try {
            logEvent("PIN Code Page Enter",
                    "PIN Code Success",
                    "Fake Lynx", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logLabeledEvent("",
                "PIN Code Page Enter",
                "PIN Code Success",
                "Fake Lynx", 0L);
    }

    /*
     * senders
	 */

    public static synchronized void logLabeledEvent(String label, String category, String action,
                                                    String opt_label, long value) {
        // no-op
    }

    /**
     * Maps a storage option index to the size text used in events: 0 is "50GB", 1 is "200GB" and 2
     * is "1000GB". Any other index, including negatives, returns an empty string rather than
     * throwing.
     */
    private static final String formatStorageSize(int size) {
        if (size == 0) {
            return "50GB";
        } else if (size == 1) {
            return "200GB";
        } else if (size == 2) {
            return "1000GB";
        }
        return "";
    }

    /**
     * Sends an event to the application tracker.
     *
     * @param category   String 1st analytics Event category
     * @param action     String 2nd analytics Event action
     * @param labelOrTrackid String 3rd analytics Event label (can be empty)
     * @param value      long 4th analytics Event value, sent only with a label
     * @param sampleRate double the sample rating of this event
     */
    private synchronized static void sendEvent(String category, String action, String labelOrTrackid,
                                               long value, double sampleRate) throws Exception {

        // TextUtils.isEmpty treats null and "" alike, so a null or empty category or action throws
        // a checked Exception before any tracker work, and every caller here catches it. An action
        // made only of spaces passes this check.
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(action)) {
            throw new Exception("Category or Action is not null");
        }

        // Get tracker.
        Tracker tracker = LynxApplication.getInstance().getTracker();
        // Event sample rate
        tracker.setSampleRate(sampleRate);

        // The sample rate set just above applies to the shared tracker, not to this hit alone, so
        // it stays in force for later hits from any user of that tracker. Since only logEvent
        // calls sendEvent, the rate is 100.0 here.
        HitBuilders.EventBuilder builder;

        // build params
        builder = new HitBuilders.EventBuilder();
        // Each call builds a fresh EventBuilder, so no label or value from a previous event can
        // carry over into this one.
        builder.setCategory(category);
        builder.setAction(action);

        // Label and value travel together: the value is attached only when a label is present, so
        // with an empty label the 0L passed in is dropped from the hit.
        if (!TextUtils.isEmpty(labelOrTrackid)) {
            builder.setLabel(labelOrTrackid);
            builder.setValue(value);
        }

        // send out the event
        tracker.send(builder.build());
    }

    /**
     * log an event
     *
     * @param category event category
     * @param action   event action
     * @param opt_label event optional label (can be empty)
     * @param value    event optional value
     */
    public static synchronized void logEvent(String category, String action, String opt_label,
                                             long value) throws Exception {

        // In the Google Analytics tracker the sample rate is a percentage, so 100.0 keeps every
        // hit. logEvent and sendEvent are both synchronized on the same class lock, which Java
        // monitors let the same thread re-enter.
        sendEvent(category, action, opt_label, value, 100.0);
    }

}
