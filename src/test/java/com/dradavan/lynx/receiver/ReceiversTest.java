/*
 * Sends system broadcasts at the app's receivers and checks the effects. An install referrer
 * broadcast reaches the three referrer receivers, and the share code is kept only when the source
 * is sharecode. PhoneStateReceiver's component state tracks uploads: default before any login,
 * enabled by login, and disabled only after a connectivity change on Wi-Fi with a signed-in user
 * finds nothing waiting for upload.
 */
package com.dradavan.lynx.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.user.view.LoginActivity;
import com.dradavan.lynx.util.AppPrefs;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.ixtetec.kr.receiver.KrReferrerReceiver;
import com.ixtetec.xp.receiver.XpReferrerReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** System broadcasts: install referrer and connectivity changes. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void installReferrerReachesTheThreeSdksAndKeepsTheShareCode() {
        Context app = RuntimeEnvironment.getApplication();
        // Percent-encoded, as an install referrer arrives; the three receivers get it raw, while
        // the share code is read only after decoding.
        String referrer = "utm_source%3Dsharecode%26utm_content%3DAB12CD";
        // A real broadcast, so every receiver registered for the action runs.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        ShadowLooper.idleMainLooper();
        assertEquals(referrer, CampaignTrackingReceiver.getLastReferrer());
        assertEquals(referrer, XpReferrerReceiver.getLastReferrer());
        assertEquals(referrer, KrReferrerReceiver.getLastReferrer());
        // The content value becomes the share code because the source is sharecode.
        assertEquals("AB12CD", AppPrefs.getInstance().getShareCodeFromDeepLink());

        // Other sources, a referrer without a source, or none at all leave the code alone.
        InstallReferrerReceiver receiver = new InstallReferrerReceiver();
        // Plain (not encoded) query strings: one with another source, one with no source, and a
        // missing referrer.
        String[] others = {"utm_source=google&utm_content=ZZ99", "utm_content=ZZ99", null};
        for (String other : others) {
            // A direct call runs only InstallReferrerReceiver.
            receiver.onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", other));
            assertEquals("AB12CD", AppPrefs.getInstance().getShareCodeFromDeepLink());
        }
        // The null referrer from the last call reached KrReferrerReceiver, so the direct call
        // still forwards each referrer.
        assertEquals(null, KrReferrerReceiver.getLastReferrer());
    }

    @Test
    public void connectivityChangeChecksUploadsOnceEnabledAtLoginAndAllowedByTheUser() {
        Context app = RuntimeEnvironment.getApplication();
        TestSession.network(ConnectivityManager.TYPE_MOBILE);
        // Untouched before any login.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state());

        String email = TestSession.signUpAndUnlock("1234");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSession.submitLogin(login, email, "secret1");
        TestSession.await(login::isFinishing);
        // A completed login enables the receiver.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state());

        // Wi-Fi only (the default) on mobile data: nothing may be checked, the receiver waits.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Still enabled, ready for the next change.
        ShadowLooper.idleMainLooper();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state());

        // With no user signed in, Wi-Fi changes nothing either.
        TestSession.network(ConnectivityManager.TYPE_WIFI);
        // An empty user name counts as nobody signed in.
        AppPrefs.getInstance().setUserName("");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state());

        // On Wi-Fi the check runs; nothing waits for upload, so the receiver turns itself off.
        AppPrefs.getInstance().setUserName(email);
        // Wi-Fi with a signed-in user and an empty album, so the check finds nothing to upload.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state());
    }

    private static int state() {
        Context app = RuntimeEnvironment.getApplication();
        // Reads the enabled state set on PhoneStateReceiver's component, the value each assertion
        // compares.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, PhoneStateReceiver.class));
    }
}
