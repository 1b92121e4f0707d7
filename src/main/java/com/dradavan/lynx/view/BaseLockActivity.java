/*
 * Base activity that counts started activities across the app and asks for the PIN when the app
 * returns to the foreground. onStart and onStop adjust the shared static startedCount, so zero at
 * onStart means no activity of the app was started. Subclasses can hook onPinPrompt, and
 * PinLockRunnable opens the lock screen shortly after.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.LynxApplication;
import com.dradavan.lynx.download.DownloadManager2;
import com.dradavan.lynx.user.view.ForgetPasswordActivity;
import com.dradavan.lynx.user.view.LoginActivity;
import com.dradavan.lynx.user.view.PinCodeActivity;
import com.dradavan.lynx.user.view.RegisterActivity;
import com.dradavan.lynx.user.view.StartActivity;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.view.theme.CalculatorThemeActivity;

public class BaseLockActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Shared by all subclasses: each onStart adds one and each onStop removes one.
     */
    public static int startedCount;
    public static long lastLeaveTime;
    /**
     * Set together with lastLeaveTime by code that leaves the app on purpose, and reset by each
     * onResume.
     */
    public static boolean returnedFromOutside;
    public static boolean pinRequired = true;

    public static boolean isActivityVisible() {
        return isAnyActivityStarted();
    }

    public static boolean isAnyActivityStarted() {
        return startedCount > 0;
    }

    private void onResume2() {
        LogUtil.logWarning("showPin", "Return outside of the app");
        LogUtil.logWarning("showPin", "isRealPin ==>" + AppPrefs.getInstance().isRealPin(AppPrefs.getInstance().getUserName()));
        // The lock screen is started 200 ms later through the main handler rather than inside
        // onStart.
        AppConfig.getMainHandler().postDelayed(new PinLockRunnable(this), 200L);
    }

    public void onLockStateChanged(boolean locked) {
        // onStart always passes true, so each start retries downloads; a stop retries only once no
        // activity is started.
        if (locked || !isAnyActivityStarted()) {
            DownloadManager2.getInstance().retry();
        }
    }

    @Override
    protected void onDestroy() {
        LynxApplication.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        returnedFromOutside = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LynxApplication.addActivity(this);
        // Ask for the PIN when the app comes back to the foreground, unless it was
        // left on purpose less than a minute ago
        if (!(this instanceof StartActivity)
                && !(this instanceof PinCodeActivity)
                && !(this instanceof RegisterActivity) &&
                !(this instanceof LoginActivity)
                && !(this instanceof ForgetPasswordActivity)
                && !(this instanceof CalculatorThemeActivity)
                && !(this instanceof FromShareActivity)) {
            if (startedCount == 0) {
                // For example, with returnedFromOutside set and the app left 30 s ago, no prompt
                // appears; if it was left 90 s ago, or the flag is unset, the prompt appears.
                if (!returnedFromOutside || System.currentTimeMillis() - lastLeaveTime > 60000L) {
                    onPinPrompt();
                    onResume2();
                }
            }
        }

        // The count rises after the check, so only the first activity to start sees zero.
        startedCount++;
        onLockStateChanged(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
        onLockStateChanged(false);
    }

    protected void onPinPrompt() {

    }
}
