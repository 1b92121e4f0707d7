/*
 * Joins the hardware checks of FingerprintHelper with per-account preferences from AppPrefs to
 * decide whether fingerprint unlock is offered, reminded and used. The preferences are read for
 * whichever account AppPrefs reports as current at call time.
 */
package com.dradavan.lynx.fingerprint;

import com.dradavan.lynx.util.AppPrefs;

/**
 * Fingerprint-unlock option of the current user. The option exists only on devices with
 * fingerprint hardware; elsewhere isSupported() is false and the settings row stays hidden.
 */
public class FingerprintSupport {

    /**
     * Outcome of one fingerprint listening session on the PIN screen.
     */
    public interface AuthListener {
        void onAuthenticated();

        /** A finger was read but not recognised; listening goes on. */
        void onFailed();

        /** Listening stopped, for example after too many attempts. */
        void onError(CharSequence message);
    }

    public static boolean isSupported() {
        // Only hardware presence counts here; enrollment is checked only in canUnlock.
        return FingerprintHelper.isHardwareDetected();
    }

    /**
     * Whether the current user turned fingerprint unlock on in the settings.
     */
    public static boolean isEnabled() {
        return AppPrefs.getInstance().isPrintFingerOpen(AppPrefs.getInstance().getCurrentAccount());
    }

    /**
     * The red dot on the settings row shows until the user has touched the fingerprint switch once.
     */
    public static boolean shouldShowRemind() {
        return !AppPrefs.getInstance().isClickFingerSetting(AppPrefs.getInstance().getCurrentAccount());
    }

    /**
     * The drawer reminder: only on supported devices, and only until the switch has been touched.
     */
    public static boolean isRemindOpenFinger() {
        // Example: on a device without hardware this is false even if the switch was never
        // touched.
        return isSupported() && shouldShowRemind();
    }

    /**
     * True when the PIN screen should listen for a finger: supported, turned on and enrolled.
     */
    public static boolean canUnlock() {
        // All three must hold. A user who turned it on and later removed every enrolled finger
        // gets false, so the PIN screen does not listen.
        return isSupported() && isEnabled() && FingerprintHelper.hasFingerprints();
    }

    public static void startListening(AuthListener listener) {
        // Pair each start with stopListening; a second start cancels the first session.
        FingerprintHelper.startListening(listener);
    }

    public static void stopListening() {
        FingerprintHelper.stopListening();
    }
}
