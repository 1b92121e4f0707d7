/*
 * Turns named user-interface actions into analytics events. Every public method other than
 * logEvent does the same thing: it fetches the shared FirebaseAnalytics object from
 * LynxApplication, builds a Bundle whose "item_name" entry repeats the event name, and logs that
 * event. It then passes the same name to the static logEvent with an empty user id; that method
 * has no body, so Firebase is where the action is recorded. The class keeps no state of its own,
 * and its methods can be called in any order. Only logPhotoFullBack carries a number, which it
 * sends as the "value" parameter and also to logEvent.
 */
package com.dradavan.lynx.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dradavan.lynx.LynxApplication;

/**
 * Has only static methods and no fields, so callers use it without creating an instance, and
 * nothing is cached between calls.
 */
public class EventLogger {

    /**
     * Logs "Album_Share_Twitter". The same four steps repeat in every logging method below; only
     * the event string changes, and in logPhotoFullBack an extra integer parameter is added.
     */
    public static void logAlbumShareTwitter() {
        FirebaseAnalytics mFirebaseAnalytics;
        // The analytics object is looked up again on every call instead of being stored. The chain
        // dereferences both getInstance() and its result without a check, so both must be non-null
        // before any logging method runs; otherwise a NullPointerException reaches the caller.
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        // "item_name" is the string behind FirebaseAnalytics.Param.ITEM_NAME. It repeats the event
        // name, so the event and this parameter always carry the same text.
        bundle.putString("item_name", "Album_Share_Twitter");
        // Firebase event names are case-sensitive and may hold at most 40 letters, digits and
        // underscores, starting with a letter. Every name in this class meets that rule; the
        // longest, "Settings_WiFi_Off_Videos_Off", has 28 characters.
        mFirebaseAnalytics.logEvent("Album_Share_Twitter", bundle);
        // Runs only after the Firebase call returns, so an exception there skips it. The user id
        // is always empty and, outside logPhotoFullBack, second is always 0, so only the action
        // string varies.
        logEvent("", "Album_Share_Twitter", 0);
    }

    /**
     * Logs "Album_Share_More". It shares the Album_Share_ prefix with the Twitter, FB and Back
     * variants, so a prefix match finds all of them together.
     */
    public static void logAlbumShareMore() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Album_Share_More");
        mFirebaseAnalytics.logEvent("Album_Share_More", bundle);
        logEvent("", "Album_Share_More", 0);
    }

    /**
     * Logs "Album_Share_Back". Because it also begins with Album_Share_, matching on that prefix
     * counts it along with the share-target events.
     */
    public static void logAlbumShareBack() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Album_Share_Back");
        mFirebaseAnalytics.logEvent("Album_Share_Back", bundle);
        logEvent("", "Album_Share_Back", 0);
    }

    /**
     * Logs "Main_Album". The Main_ prefix is shared only with "Main_SideBar" and "Main_Plus".
     */
    public static void logMainAlbum() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Main_Album");
        mFirebaseAnalytics.logEvent("Main_Album", bundle);
        logEvent("", "Main_Album", 0);
    }

    /**
     * Logs "Album_Import". logAlbumImportBack logs this same name with _Back appended.
     */
    public static void logAlbumImport() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Album_Import");
        mFirebaseAnalytics.logEvent("Album_Import", bundle);
        logEvent("", "Album_Import", 0);
    }

    /**
     * Logs "Album_Import_Back"; it takes no argument and sends no value parameter.
     */
    public static void logAlbumImportBack() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Album_Import_Back");
        mFirebaseAnalytics.logEvent("Album_Import_Back", bundle);
        logEvent("", "Album_Import_Back", 0);
    }

    /**
     * Logs "Photo_Share". This is a separate name from "Photo_Full_Share", so the two are counted
     * apart.
     */
    public static void logPhotoShare() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Photo_Share");
        mFirebaseAnalytics.logEvent("Photo_Share", bundle);
        logEvent("", "Photo_Share", 0);
    }


    /**
     * Logs "Photo_Full" with only item_name. The timed variant, logPhotoFullBack, is the one that
     * adds a value.
     */
    public static void logPhotoFull() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Photo_Full");
        mFirebaseAnalytics.logEvent("Photo_Full", bundle);
        logEvent("", "Photo_Full", 0);
    }

    /**
     * Logs "Photo_Full_Share". A prefix match on Photo_Full also picks up "Photo_Full" and
     * "Photo_Full_Back".
     */
    public static void logPhotoFullShare() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Photo_Full_Share");
        mFirebaseAnalytics.logEvent("Photo_Full_Share", bundle);
        logEvent("", "Photo_Full_Share", 0);
    }

    /**
     * Logs "Main_SideBar" with a capital B, while the events below begin with "Sidebar_" and a
     * lower-case b. Because names are compared exactly, these are different strings.
     */
    public static void logMainSideBar() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Main_SideBar");
        mFirebaseAnalytics.logEvent("Main_SideBar", bundle);
        logEvent("", "Main_SideBar", 0);
    }

    /**
     * Logs "Sidebar_Myspace". Its follow-up events all begin with "Myspace_".
     */
    public static void logSidebarMyspace() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Sidebar_Myspace");
        mFirebaseAnalytics.logEvent("Sidebar_Myspace", bundle);
        logEvent("", "Sidebar_Myspace", 0);
    }

    /**
     * Logs "Myspace_Buy". This is distinct from the "Buy_"-prefixed events logged by
     * logBuyPurchase and its neighbours.
     */
    public static void logMyspaceBuy() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Myspace_Buy");
        mFirebaseAnalytics.logEvent("Myspace_Buy", bundle);
        logEvent("", "Myspace_Buy", 0);
    }

    /**
     * Logs "Myspace_Invite". This differs from "Sidebar_Invite" and from the "Invite_"-prefixed
     * events.
     */
    public static void logMyspaceInvite() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Myspace_Invite");
        mFirebaseAnalytics.logEvent("Myspace_Invite", bundle);
        logEvent("", "Myspace_Invite", 0);
    }

    /**
     * Logs "Myspace_Usecode"; only the first letter of each segment is capitalised.
     */
    public static void logMyspaceUsecode() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Myspace_Usecode");
        mFirebaseAnalytics.logEvent("Myspace_Usecode", bundle);
        logEvent("", "Myspace_Usecode", 0);
    }

    /**
     * Logs "Myspace_Back"; it takes no argument and sends nothing beyond item_name.
     */
    public static void logMyspaceBack() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Myspace_Back");
        mFirebaseAnalytics.logEvent("Myspace_Back", bundle);
        logEvent("", "Myspace_Back", 0);
    }

    /**
     * Logs "Buy_Purchase". "Buy_Purchase_unsupport" extends this name, so a prefix match on
     * Buy_Purchase counts both.
     */
    public static void logBuyPurchase() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Buy_Purchase");
        mFirebaseAnalytics.logEvent("Buy_Purchase", bundle);
        logEvent("", "Buy_Purchase", 0);
    }

    /**
     * The logged string is "Buy_Purchase_unsupport", which is shorter than the method name and
     * lower-case at the end. Reports are keyed by that exact string, so it is the string, not the
     * method name, that must stay the same for counts to continue.
     */
    public static void logBuyPurchaseUnsupported() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Buy_Purchase_unsupport");
        mFirebaseAnalytics.logEvent("Buy_Purchase_unsupport", bundle);
        logEvent("", "Buy_Purchase_unsupport", 0);
    }

    /**
     * Logs "Buy_Back"; its only payload is item_name.
     */
    public static void logBuyBack() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Buy_Back");
        mFirebaseAnalytics.logEvent("Buy_Back", bundle);
        logEvent("", "Buy_Back", 0);
    }

    /**
     * Logs "Invite_Copy". The Invite_ group also holds "Invite_Share" and "Invite_Back".
     */
    public static void logInviteCopy() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Invite_Copy");
        mFirebaseAnalytics.logEvent("Invite_Copy", bundle);
        logEvent("", "Invite_Copy", 0);
    }

    /**
     * Logs "Invite_Share"; this name differs from both "Album_Share" and "Photo_Share".
     */
    public static void logInviteShare() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Invite_Share");
        mFirebaseAnalytics.logEvent("Invite_Share", bundle);
        logEvent("", "Invite_Share", 0);
    }

    /**
     * Logs "Invite_Back"; it takes no argument.
     */
    public static void logInviteBack() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Invite_Back");
        mFirebaseAnalytics.logEvent("Invite_Back", bundle);
        logEvent("", "Invite_Back", 0);
    }

    /**
     * Logs "Sidebar_Mysharings", with a lower-case s inside the second segment.
     */
    public static void logSidebarMysharings() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Sidebar_Mysharings");
        mFirebaseAnalytics.logEvent("Sidebar_Mysharings", bundle);
        logEvent("", "Sidebar_Mysharings", 0);
    }

    /**
     * Logs "Sidebar_Camouflage". The following three methods use the "Camouflage_" prefix.
     */
    public static void logSidebarCamouflage() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Sidebar_Camouflage");
        mFirebaseAnalytics.logEvent("Sidebar_Camouflage", bundle);
        logEvent("", "Sidebar_Camouflage", 0);
    }

    /**
     * Logs "Camouflage_Classic".
     */
    public static void logCamouflageClassic() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Camouflage_Classic");
        mFirebaseAnalytics.logEvent("Camouflage_Classic", bundle);
        logEvent("", "Camouflage_Classic", 0);
    }

    /**
     * Logs "Camouflage_Calculator"; it is kept separate from "Camouflage_Classic" by exact name.
     */
    public static void logCamouflageCalculator() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Camouflage_Calculator");
        mFirebaseAnalytics.logEvent("Camouflage_Calculator", bundle);
        logEvent("", "Camouflage_Calculator", 0);
    }

    /**
     * Logs "Camouflage_Back"; its only payload is item_name.
     */
    public static void logCamouflageBack() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Camouflage_Back");
        mFirebaseAnalytics.logEvent("Camouflage_Back", bundle);
        logEvent("", "Camouflage_Back", 0);
    }

    /**
     * Logs "Welcome_Start", the only event in this class with the Welcome_ prefix.
     */
    public static void logWelcomeStart() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Welcome_Start");
        mFirebaseAnalytics.logEvent("Welcome_Start", bundle);
        logEvent("", "Welcome_Start", 0);
    }

    /**
     * This is the only method with an argument, and it passes that argument unchanged to both
     * destinations. For example, logPhotoFullBack(12) sends "Photo_Full_Back" with item_name
     * "Photo_Full_Back" and value 12, then calls logEvent("", "Photo_Full_Back", 12). Zero or
     * negative input is not clamped or rejected; it is sent as given.
     */
    public static void logPhotoFullBack(int second) {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Photo_Full_Back");
        // "value" is the string behind FirebaseAnalytics.Param.VALUE. putInt stores it as an
        // integer, not as text, so it arrives as a number.
        bundle.putInt("value", second);
        mFirebaseAnalytics.logEvent("Photo_Full_Back", bundle);
        // This is the only call that passes a second other than 0 to logEvent.
        logEvent("", "Photo_Full_Back", second);
    }

    // Intentionally empty: events are only reported through Firebase.
    public static synchronized void logEvent(final String userId, final String action, final int second) {
    }

    /**
     * Logs "Sidebar_Fake". The next three methods use the "Fake_" prefix.
     */
    public static void logSidebarFake() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Sidebar_Fake");
        mFirebaseAnalytics.logEvent("Sidebar_Fake", bundle);
        logEvent("", "Sidebar_Fake", 0);
    }

    /**
     * Logs "Fake_Status_On"; logFakeStatusOff logs the matching "_Off" name.
     */
    public static void logFakeStatusOn() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Fake_Status_On");
        mFirebaseAnalytics.logEvent("Fake_Status_On", bundle);
        logEvent("", "Fake_Status_On", 0);
    }

    /**
     * Logs "Fake_Status_Off". The On and Off states are two separate event names, not a single
     * event with a flag parameter.
     */
    public static void logFakeStatusOff() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Fake_Status_Off");
        mFirebaseAnalytics.logEvent("Fake_Status_Off", bundle);
        logEvent("", "Fake_Status_Off", 0);
    }

    /**
     * Logs "Fake_Back"; it takes no argument.
     */
    public static void logFakeBack() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Fake_Back");
        mFirebaseAnalytics.logEvent("Fake_Back", bundle);
        logEvent("", "Fake_Back", 0);
    }

    /**
     * Logs "Sidebar_Breakin". The next three methods use the "Breakin_" prefix.
     */
    public static void logSidebarBreakin() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Sidebar_Breakin");
        mFirebaseAnalytics.logEvent("Sidebar_Breakin", bundle);
        logEvent("", "Sidebar_Breakin", 0);
    }

    /**
     * Logs "Breakin_Status_On". Like the Fake pair, the state is carried in the event name.
     */
    public static void logBreakinStatusOn() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Breakin_Status_On");
        mFirebaseAnalytics.logEvent("Breakin_Status_On", bundle);
        logEvent("", "Breakin_Status_On", 0);
    }

    /**
     * Logs "Breakin_Status_Off", the counterpart of "Breakin_Status_On".
     */
    public static void logBreakinStatusOff() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Breakin_Status_Off");
        mFirebaseAnalytics.logEvent("Breakin_Status_Off", bundle);
        logEvent("", "Breakin_Status_Off", 0);
    }

    /**
     * Logs "Breakin_Back"; its only payload is item_name.
     */
    public static void logBreakinBack() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Breakin_Back");
        mFirebaseAnalytics.logEvent("Breakin_Back", bundle);
        logEvent("", "Breakin_Back", 0);
    }

    /**
     * Logs "Sidebar_Invite"; this name is distinct from "Myspace_Invite".
     */
    public static void logSidebarInvite() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Sidebar_Invite");
        mFirebaseAnalytics.logEvent("Sidebar_Invite", bundle);
        logEvent("", "Sidebar_Invite", 0);
    }

    /**
     * Logs "Sidebar_Settings". The "Settings_" events below belong with it.
     */
    public static void logSidebarSettings() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Sidebar_Settings");
        mFirebaseAnalytics.logEvent("Sidebar_Settings", bundle);
        logEvent("", "Sidebar_Settings", 0);
    }

    /**
     * Logs "Settings_PIN", with the second segment written entirely in capitals.
     */
    public static void logSettingsPin() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Settings_PIN");
        mFirebaseAnalytics.logEvent("Settings_PIN", bundle);
        logEvent("", "Settings_PIN", 0);
    }

    /**
     * Logs "Settings_WiFi_On", spelled WiFi with a capital F.
     */
    public static void logSettingsWifiOn() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Settings_WiFi_On");
        mFirebaseAnalytics.logEvent("Settings_WiFi_On", bundle);
        logEvent("", "Settings_WiFi_On", 0);
    }

    /**
     * Logs "Settings_WiFi_Off". The two Videos events below extend this name, so a prefix match on
     * it counts three events.
     */
    public static void logSettingsWifiOff() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Settings_WiFi_Off");
        mFirebaseAnalytics.logEvent("Settings_WiFi_Off", bundle);
        logEvent("", "Settings_WiFi_Off", 0);
    }

    /**
     * Logs "Settings_WiFi_Off_Videos_On"; at 27 characters it is within the 40-character limit.
     */
    public static void logSettingsWifiOffVideosOn() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Settings_WiFi_Off_Videos_On");
        mFirebaseAnalytics.logEvent("Settings_WiFi_Off_Videos_On", bundle);
        logEvent("", "Settings_WiFi_Off_Videos_On", 0);
    }

    /**
     * Logs "Settings_WiFi_Off_Videos_Off", the longest name here at 28 characters.
     */
    public static void logSettingsWifiOffVideosOff() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Settings_WiFi_Off_Videos_Off");
        mFirebaseAnalytics.logEvent("Settings_WiFi_Off_Videos_Off", bundle);
        logEvent("", "Settings_WiFi_Off_Videos_Off", 0);
    }

    /**
     * Logs "Settings_Cache"; it takes no argument.
     */
    public static void logSettingsCache() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Settings_Cache");
        mFirebaseAnalytics.logEvent("Settings_Cache", bundle);
        logEvent("", "Settings_Cache", 0);
    }

    /**
     * Logs "Settings_Finger_On" with a capital O.
     */
    public static void logSettingsFingerOn() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Settings_Finger_On");
        mFirebaseAnalytics.logEvent("Settings_Finger_On", bundle);
        logEvent("", "Settings_Finger_On", 0);
    }

    /**
     * The suffix here is the lower-case "off", while the On counterpart logs "_On". Since names
     * are compared exactly, any query that pairs the two must use these exact strings.
     */
    public static void logSettingsFingerOff() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Settings_Finger_off");
        mFirebaseAnalytics.logEvent("Settings_Finger_off", bundle);
        logEvent("", "Settings_Finger_off", 0);
    }

    /**
     * Logs "Sidebar_About".
     */
    public static void logSidebarAbout() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Sidebar_About");
        mFirebaseAnalytics.logEvent("Sidebar_About", bundle);
        logEvent("", "Sidebar_About", 0);
    }

    /**
     * Logs "Sidebar_Changepassword", written as one segment with a lower-case p.
     */
    public static void logSidebarChangePassword() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Sidebar_Changepassword");
        mFirebaseAnalytics.logEvent("Sidebar_Changepassword", bundle);
        logEvent("", "Sidebar_Changepassword", 0);
    }

    /**
     * Logs "Sidebar_Logoff"; it takes no argument.
     */
    public static void logSidebarLogoff() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Sidebar_Logoff");
        mFirebaseAnalytics.logEvent("Sidebar_Logoff", bundle);
        logEvent("", "Sidebar_Logoff", 0);
    }

    /**
     * Logs "Sidebar_FAQ", with the second segment in capitals.
     */
    public static void logSidebarFaq() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Sidebar_FAQ");
        mFirebaseAnalytics.logEvent("Sidebar_FAQ", bundle);
        logEvent("", "Sidebar_FAQ", 0);
    }

    /**
     * Logs "Settings_Random_digit_On", with a lower-case "digit" between capitalised segments.
     */
    public static void logSettingsRandomDigitOn() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Settings_Random_digit_On");
        mFirebaseAnalytics.logEvent("Settings_Random_digit_On", bundle);
        logEvent("", "Settings_Random_digit_On", 0);
    }

    /**
     * Logs "Settings_Random_digit_Off"; it has the same casing as the On variant apart from the
     * suffix.
     */
    public static void logSettingsRandomDigitOff() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Settings_Random_digit_Off");
        mFirebaseAnalytics.logEvent("Settings_Random_digit_Off", bundle);
        logEvent("", "Settings_Random_digit_Off", 0);
    }

    /**
     * Logs "Signup_signup", where the second segment is lower-case; that is the exact string
     * stored.
     */
    public static void logSignupSignup() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Signup_signup");
        mFirebaseAnalytics.logEvent("Signup_signup", bundle);
        logEvent("", "Signup_signup", 0);
    }

    /**
     * Logs "Signup_FBlogin" with FB in capitals. The login screen's counterpart is spelled
     * "Login_Fblogin", so the two do not share a suffix.
     */
    public static void logSignupFbLogin() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Signup_FBlogin");
        mFirebaseAnalytics.logEvent("Signup_FBlogin", bundle);
        logEvent("", "Signup_FBlogin", 0);
    }

    /**
     * Logs "Signup_Googlelogin"; its casing matches "Login_Googlelogin" apart from the prefix.
     */
    public static void logSignupGoogleLogin() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Signup_Googlelogin");
        mFirebaseAnalytics.logEvent("Signup_Googlelogin", bundle);
        logEvent("", "Signup_Googlelogin", 0);
    }

    /**
     * Logs "Signup_Login".
     */
    public static void logSignupLogin() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Signup_Login");
        mFirebaseAnalytics.logEvent("Signup_Login", bundle);
        logEvent("", "Signup_Login", 0);
    }

    /**
     * Logs "Signup_Back"; its only payload is item_name.
     */
    public static void logSignupBack() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Signup_Back");
        mFirebaseAnalytics.logEvent("Signup_Back", bundle);
        logEvent("", "Signup_Back", 0);
    }

    /**
     * Logs "Login_Login".
     */
    public static void logLoginLogin() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Login_Login");
        mFirebaseAnalytics.logEvent("Login_Login", bundle);
        logEvent("", "Login_Login", 0);
    }

    /**
     * Logs "Login_Fblogin", where only the F is capitalised, unlike "Signup_FBlogin".
     */
    public static void logLoginFbLogin() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Login_Fblogin");
        mFirebaseAnalytics.logEvent("Login_Fblogin", bundle);
        logEvent("", "Login_Fblogin", 0);
    }

    /**
     * Logs "Login_Googlelogin".
     */
    public static void logLoginGoogleLogin() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Login_Googlelogin");
        mFirebaseAnalytics.logEvent("Login_Googlelogin", bundle);
        logEvent("", "Login_Googlelogin", 0);
    }

    /**
     * Logs "Login_signup" with a lower-case second segment, the same casing as "Signup_signup".
     */
    public static void logLoginSignup() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Login_signup");
        mFirebaseAnalytics.logEvent("Login_signup", bundle);
        logEvent("", "Login_signup", 0);
    }

    /**
     * Logs "Login_Back"; it takes no argument.
     */
    public static void logLoginBack() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Login_Back");
        mFirebaseAnalytics.logEvent("Login_Back", bundle);
        logEvent("", "Login_Back", 0);
    }

    /**
     * Logs "PINSetup_OK", with OK in capitals, unlike the "_Ok" suffix used by "AccessAlbum_Ok"
     * and "LYNXcode_Ok".
     */
    public static void logPinSetupOk() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "PINSetup_OK");
        mFirebaseAnalytics.logEvent("PINSetup_OK", bundle);
        logEvent("", "PINSetup_OK", 0);
    }

    /**
     * Logs "PINSetup_Confirm".
     */
    public static void logPinSetupConfirm() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "PINSetup_Confirm");
        mFirebaseAnalytics.logEvent("PINSetup_Confirm", bundle);
        logEvent("", "PINSetup_Confirm", 0);
    }

    /**
     * Logs "Main_Plus". The Plus_ events below belong with it.
     */
    public static void logMainPlus() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Main_Plus");
        mFirebaseAnalytics.logEvent("Main_Plus", bundle);
        logEvent("", "Main_Plus", 0);
    }

    /**
     * Logs "Plus_CreateAlbum"; the CreateAlbum_ events further down are separate names.
     */
    public static void logPlusCreateAlbum() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Plus_CreateAlbum");
        mFirebaseAnalytics.logEvent("Plus_CreateAlbum", bundle);
        logEvent("", "Plus_CreateAlbum", 0);
    }

    /**
     * Logs "Plus_AccessAlbum"; the AccessAlbum_ events that follow are separate names.
     */
    public static void logPlusAccessAlbum() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Plus_AccessAlbum");
        mFirebaseAnalytics.logEvent("Plus_AccessAlbum", bundle);
        logEvent("", "Plus_AccessAlbum", 0);
    }

    /**
     * Logs "AccessAlbum_Ok". A prefix match on AccessAlbum_ also counts the Cancel and Preview
     * events.
     */
    public static void logAccessAlbumOk() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "AccessAlbum_Ok");
        mFirebaseAnalytics.logEvent("AccessAlbum_Ok", bundle);
        logEvent("", "AccessAlbum_Ok", 0);
    }

    /**
     * Logs "AccessAlbum_Cancel".
     */
    public static void logAccessAlbumCancel() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "AccessAlbum_Cancel");
        mFirebaseAnalytics.logEvent("AccessAlbum_Cancel", bundle);
        logEvent("", "AccessAlbum_Cancel", 0);
    }

    /**
     * Logs "LYNXcode_Ok", with a capitalised LYNX prefix that is kept exactly as written.
     */
    public static void logLynxcodeOk() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "LYNXcode_Ok");
        mFirebaseAnalytics.logEvent("LYNXcode_Ok", bundle);
        logEvent("", "LYNXcode_Ok", 0);
    }

    /**
     * Logs "LYNXcode_Cancel", the counterpart of "LYNXcode_Ok".
     */
    public static void logLynxcodeCancel() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "LYNXcode_Cancel");
        mFirebaseAnalytics.logEvent("LYNXcode_Cancel", bundle);
        logEvent("", "LYNXcode_Cancel", 0);
    }

    /**
     * Logs "AccessAlbum_Preview_Ok", which is distinct from "AccessAlbum_Ok" by its middle
     * segment.
     */
    public static void logAccessAlbumPreviewOk() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "AccessAlbum_Preview_Ok");
        mFirebaseAnalytics.logEvent("AccessAlbum_Preview_Ok", bundle);
        logEvent("", "AccessAlbum_Preview_Ok", 0);
    }

    /**
     * Logs "AccessAlbum_Preview_Cancel"; at 26 characters it is within the name limit.
     */
    public static void logAccessAlbumPreviewCancel() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "AccessAlbum_Preview_Cancel");
        mFirebaseAnalytics.logEvent("AccessAlbum_Preview_Cancel", bundle);
        logEvent("", "AccessAlbum_Preview_Cancel", 0);
    }

    /**
     * Logs "CreateAlbum_Create".
     */
    public static void logCreateAlbumCreate() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "CreateAlbum_Create");
        mFirebaseAnalytics.logEvent("CreateAlbum_Create", bundle);
        logEvent("", "CreateAlbum_Create", 0);
    }

    /**
     * Logs "CreateAlbum_Cancel"; its only payload is item_name.
     */
    public static void logCreateAlbumCancel() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "CreateAlbum_Cancel");
        mFirebaseAnalytics.logEvent("CreateAlbum_Cancel", bundle);
        logEvent("", "CreateAlbum_Cancel", 0);
    }

    /**
     * Logs the plain "Album_Share". The share-target methods near the top log longer names that
     * begin with this one.
     */
    public static void logAlbumShare() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Album_Share");
        mFirebaseAnalytics.logEvent("Album_Share", bundle);
        logEvent("", "Album_Share", 0);
    }

    /**
     * Logs "Album_Share_FB" with FB in capitals, alongside the Twitter and More variants.
     */
    public static void logAlbumShareFb() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = LynxApplication.getInstance().getFirebaseAnalytics();

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Album_Share_FB");
        mFirebaseAnalytics.logEvent("Album_Share_FB", bundle);
        logEvent("", "Album_Share_FB", 0);
    }

}
