/*
 * Answers fingerprint queries and runs one authentication session at a time. Every call goes
 * through getManager, which needs LynxApplication to have been created. The session's
 * CancellationSignal is kept in a static field, so startListening can cancel a previous session
 * and stopListening can end the current one from anywhere. Results are delivered on the main
 * thread.
 */
package com.dradavan.lynx.fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import com.dradavan.lynx.LynxApplication;

/**
 * Thin wrapper over the platform fingerprint API (android.hardware.fingerprint, API 23+). Every
 * call answers "no" when the device has no fingerprint hardware.
 */
public class FingerprintHelper {

    /**
     * Set by startListening; cleared on success and by stopListening.
     */
    private static CancellationSignal cancellationSignal;

    /**
     * The platform manager, or null before API 23 or when the device lacks the fingerprint
     * feature.
     */
    static FingerprintManager getManager() {
        // FingerprintManager exists from API 23 (M); older devices get null, and every caller
        // treats null as no support.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        Context context = LynxApplication.getInstance();
        // Devices without the feature return null here, so callers never reach the service.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return null;
        }
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /**
     * True when fingerprint hardware is present and working.
     */
    public static boolean isHardwareDetected() {
        FingerprintManager manager = getManager();
        return manager != null && manager.isHardwareDetected();
    }

    /**
     * True when at least one fingerprint is enrolled in the system settings.
     */
    public static boolean hasFingerprints() {
        FingerprintManager manager = getManager();
        // Hardware is checked again before enrollment, so both must hold for true.
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /**
     * Starts listening for a finger; the listener hears the outcome on the main thread. A
     * listening session already running is cancelled first.
     */
    public static void startListening(final FingerprintSupport.AuthListener listener) {
        FingerprintManager manager = getManager();
        if (manager == null) {
            return;
        }
        // Cancelling first keeps a single session. The old session's error callback then arrives
        // with the cancel code and is filtered out below.
        stopListening();
        cancellationSignal = new CancellationSignal();
        // No crypto object and flags 0: only recognition is requested, and no key is tied to the
        // result.
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // Cleared before the listener runs, so a stopListening called from inside the
                // listener finds nothing to cancel.
                cancellationSignal = null;
                listener.onAuthenticated();
            }

            @Override
            public void onAuthenticationFailed() {
                // The signal stays set, because the session continues after an unrecognised
                // finger.
                listener.onFailed();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Cancelling the signal also lands here; the listener is told only of real errors.
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    listener.onError(errString);
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }

    public static void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
