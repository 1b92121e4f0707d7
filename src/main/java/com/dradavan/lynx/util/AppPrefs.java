package com.dradavan.lynx.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradavan.lynx.LynxApplication;
import com.dradavan.lynx.download.DownloadManager2;

/**
 * Process-wide wrapper over the "lynxconfig" preferences file. Most keys are per user: the user
 * name is prefixed to a fixed suffix, so user "u1" gets "u1_isSetPin". Every setter calls commit,
 * which writes synchronously before returning.
 */
public class AppPrefs {
    private static AppPrefs instance;
    private SharedPreferences.Editor editor;
    /**
     * Taken when the singleton is built, so the application instance must exist before the first
     * getInstance call.
     */
    private Context context = LynxApplication.getInstance();
    private SharedPreferences prefs;

    /**
     * All setters share this one editor, so a commit also writes anything another caller has put
     * but not yet committed.
     */
    public AppPrefs() {
        if (this.prefs == null) {
            this.prefs = this.context.getSharedPreferences("lynxconfig", Context.MODE_PRIVATE);
            this.editor = this.prefs.edit();
        }
    }

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    public void setLogin(boolean z) {
        this.editor.putBoolean("isLogin", z).commit();
    }

    public boolean isLogin() {
        return this.prefs.getBoolean("isLogin", false);
    }

    public void setUserName(String str) {
        this.editor.putString("userName", str).commit();
    }

    public String getUserName() {
        // Returns "" when no name is stored. Per-user keys built from it then start with the bare
        // suffix, for example "_tip".
        return this.prefs.getString("userName", "");
    }

    public String getCurrentUser() {
        return getUserName();
    }

    public String getCurrentAccount() {
        return getUserName();
    }

    /**
     * Per-user key. The boolean defaults to false until set.
     */
    public void setPinSet(String str, boolean z) {
        this.editor.putBoolean(str + "_isSetPin", z).commit();
    }

    public boolean isSetPin(String str) {
        return this.prefs.getBoolean(str + "_isSetPin", false);
    }

    public void setShamPinSet(String str, boolean z) {
        this.editor.putBoolean(str + "_isSetShamPin", z).commit();
    }

    public boolean isSetShamPin(String str) {
        return this.prefs.getBoolean(str + "_isSetShamPin", false);
    }

    /**
     * A single global counter, not kept per user.
     */
    public void setPinCodeErrorCount(int i) {
        this.editor.putInt("PinCodeErrorCount", i).commit();
    }

    public int getPinCodeErrorCount() {
        return this.prefs.getInt("PinCodeErrorCount", 0);
    }

    public void setInvited(String str, boolean z) {
        this.editor.putBoolean(str + "_isInvited", z).commit();
    }

    public boolean isInvited(String str) {
        return this.prefs.getBoolean(str + "_isInvited", false);
    }

    public void setFakeAlbumOpen(String str, boolean z) {
        this.editor.putBoolean(str + "_fakeAlbumIsOpen", z).commit();
    }

    public boolean isFakeAlbumOpen(String str) {
        return this.prefs.getBoolean(str + "_fakeAlbumIsOpen", false);
    }

    public void setAccountException(boolean z) {
        this.editor.putBoolean("accountIsException", z).commit();
    }

    public boolean isAccountException() {
        return this.prefs.getBoolean("accountIsException", false);
    }

    public void setFirstImport(boolean z) {
        this.editor.putBoolean("isFirstImport", z).commit();
    }

    public boolean isFirstImport() {
        return this.prefs.getBoolean("isFirstImport", false);
    }

    public void setTip(String str, String str2) {
        this.editor.putString(str + "_tip", str2).commit();
    }

    public String getTip(String str) {
        return this.prefs.getString(str + "_tip", "");
    }

    public void setShowSyncSettingDialog(String str, boolean z) {
        this.editor.putBoolean(str + "_isShowSyncSettingDialog", z).commit();
    }

    public boolean isShowSyncSettingDialog(String str) {
        // Unset reads as true, so the dialog shows until explicitly turned off.
        return this.prefs.getBoolean(str + "_isShowSyncSettingDialog", true);
    }

    public void setShowSharedTips(String str, boolean z) {
        this.editor.putBoolean(str + "_isShowSharedTips", z).commit();
    }

    public boolean isShowSharedTips(String str) {
        return this.prefs.getBoolean(str + "_isShowSharedTips", true);
    }

    public void setCheckGp(String str, boolean z) {
        // This key has no underscore: "u1" gives "u1is_check_gp". Keep the exact form so values
        // already written stay readable.
        this.editor.putBoolean(str + "is_check_gp", z).commit();
    }

    public boolean isCheckGp(String str) {
        return this.prefs.getBoolean(str + "is_check_gp", false);
    }

    public void setResetShamPin(String str, boolean z) {
        this.editor.putBoolean(str + "_isResetShamPin", z).commit();
    }

    public boolean isResetShamPin(String str) {
        return this.prefs.getBoolean(str + "_isResetShamPin", false);
    }

    public void setRemindShare(String str, boolean z) {
        this.editor.putBoolean(str + "_isRemindShare", z).commit();
    }

    public boolean isRemindShare(String str) {
        // Defaults to true when unset.
        return this.prefs.getBoolean(str + "_isRemindShare", true);
    }

    public void setHighSpacePurchase(String str, String str2) {
        this.editor.putString(str + "_HighSpacePurchase", str2).commit();
    }

    public String getHighSpacePurchase(String str) {
        return this.prefs.getString(str + "_HighSpacePurchase", "");
    }

    public void setMediumSpacePurchase(String str, String str2) {
        this.editor.putString(str + "_MediumSpacePurchase", str2).commit();
    }

    public String getMediumSpacePurchase(String str) {
        return this.prefs.getString(str + "_MediumSpacePurchase", "");
    }

    public void setLowSpacePurchase(String str, String str2) {
        this.editor.putString(str + "_LowSpacePurchase", str2).commit();
    }

    public String getLowSpacePurchase(String str) {
        return this.prefs.getString(str + "_LowSpacePurchase", "");
    }

    public void setCameraRotate(int i) {
        // Same effect as the chained put and commit used elsewhere.
        this.editor.putInt("CameraRotate", i);
        this.editor.commit();
    }

    public int getCameraRotate() {
        return this.prefs.getInt("CameraRotate", 0);
    }

    public void setRealPin(String str, boolean z) {
        this.editor.putBoolean(str + "_isRealPin", z).commit();
    }

    public boolean isRealPin(String str) {
        // Unset reads as true.
        return this.prefs.getBoolean(str + "_isRealPin", true);
    }

    public void setEnterLynxByCalculator(String str, boolean z) {
        this.editor.putBoolean(str + "_isEnterLynxByCalculator", z).commit();
    }

    public boolean isEnterLynxByCalculator(String str) {
        return this.prefs.getBoolean(str + "_isEnterLynxByCalculator", false);
    }

    public void setOnlyWifi(String str, boolean z) {
        // After storing, DownloadManager2 re-checks whether to start, so the changed network rule
        // is applied.
        this.editor.putBoolean(str + "_onlyWIFI", z).commit();
        DownloadManager2.getInstance().checkStart();
    }

    public boolean isOnlyWifi(String str) {
        // Unset reads as true, so downloads are limited to Wi-Fi until the user allows otherwise.
        return this.prefs.getBoolean(str + "_onlyWIFI", true);
    }

    public void setSyncLocal(String str, boolean z) {
        this.editor.putBoolean(str + "_isSyncLocal", z).commit();
    }

    public boolean isSyncLocal(String str) {
        return this.prefs.getBoolean(str + "_isSyncLocal", false);
    }

    public void setGprsSyncVideo(String str, boolean z) {
        // Re-checks the download state, as setOnlyWifi does.
        this.editor.putBoolean(str + "_gprsSyncVideo", z).commit();
        DownloadManager2.getInstance().checkStart();
    }

    public boolean isGprsSyncVideo(String str) {
        return this.prefs.getBoolean(str + "_gprsSyncVideo", false);
    }

    public void setUseCalculateTheme(String str, boolean z) {
        this.editor.putBoolean(str + "_isUseCalculateTheme", z).commit();
    }

    public boolean isUseCalculateTheme(String str) {
        return this.prefs.getBoolean(str + "_isUseCalculateTheme", false);
    }

    public void setShowWarningIcon(String str, boolean z) {
        this.editor.putBoolean(str + "_isShowWarningIcon", z).commit();
    }

    public boolean isShowWarningIcon(String str) {
        return this.prefs.getBoolean(str + "_isShowWarningIcon", false);
    }

    /**
     * Same key as isShowWarningIcon, which nothing sets; read here as "on unless turned off".
     */
    public boolean isWarningEnabled(String str) {
        return this.prefs.getBoolean(str + "_isShowWarningIcon", true);
    }

    public void setShotSample(String str, boolean z) {
        this.editor.putBoolean(str + "_isShotSample", z).commit();
    }

    public boolean isShotSample(String str) {
        return this.prefs.getBoolean(str + "_isShotSample", true);
    }

    public void setOpenDetection(String str, boolean z) {
        this.editor.putBoolean(str + "_isOpenDetection", z).commit();
    }

    public void setIntrusionDetectionEnabled(String str, boolean z) {
        setOpenDetection(str, z);
    }

    public boolean isOpenDetection(String str) {
        return this.prefs.getBoolean(str + "_isOpenDetection", true);
    }

    public boolean isReLogin() {
        return this.prefs.getBoolean("isReLogin", false);
    }

    public void setReLogin(boolean z) {
        this.editor.putBoolean("isReLogin", z).commit();
    }

    public boolean isFirstStart() {
        // True until setFirstStart(false) is stored.
        return this.prefs.getBoolean("isFirstStart", true);
    }

    public void setFirstStart(boolean z) {
        this.editor.putBoolean("isFirstStart", z).commit();
    }

    public void setCurrentExpress(String str) {
        this.editor.putString("currentExpress", str);
        this.editor.commit();
    }

    public String getCurrentExpress() {
        return this.prefs.getString("currentExpress", "");
    }

    public boolean isClickFingerSetting(String str) {
        return this.prefs.getBoolean(str + "_isClickFingerSetting", false);
    }

    public void setClickFingerSetting(String str, boolean z) {
        this.editor.putBoolean(str + "_isClickFingerSetting", z).commit();
    }

    public boolean isPrintFingerOpen(String str) {
        return this.prefs.getBoolean(str + "_isPrintFingerOpen", false);
    }

    public void setSuccessEnterByFingerprint(String str, boolean z) {
        this.editor.putBoolean(str + "_isSuccessEnterByFingerprint", z).commit();
    }

    public boolean isSuccessEnterByFingerprint(String str) {
        return this.prefs.getBoolean(str + "_isSuccessEnterByFingerprint", false);
    }

    public void setPrintFingerOpen(String str, boolean z) {
        this.editor.putBoolean(str + "_isPrintFingerOpen", z).commit();
    }

    /**
     * A global counter, separate from the PIN error count.
     */
    public void setLoginErrorCount(int i) {
        this.editor.putInt("loginErrorCount", i).commit();
    }

    public int getLoginErrorCount() {
        return this.prefs.getInt("loginErrorCount", 0);
    }

    public void setMemory(String str) {
        this.editor.putString("memory", str);
        this.editor.commit();
    }

    public String getMemory() {
        return this.prefs.getString("memory", "");
    }

    public void setShowWarningIconCount(String str, int i) {
        this.editor.putInt(str + "_showWarningIconCount", i).commit();
    }

    public int getShowWarningIconCount(String str) {
        return this.prefs.getInt(str + "_showWarningIconCount", 0);
    }

    public void setShowWarningIconTime(String str, long j) {
        this.editor.putLong(str + "_showWarningIconTime", j).commit();
    }

    public long getShowWarningIconTime(String str) {
        // Returns 0 when no time has been stored.
        return this.prefs.getLong(str + "_showWarningIconTime", 0);
    }

    public int getWarningShownCount(String str) {
        return getShowWarningIconCount(str);
    }

    /**
     * Time the warning was last dismissed (0 before the first time); the warning waits a day
     * after it.
     */
    public long getCreateTime(String str) {
        return getShowWarningIconTime(str);
    }

    public void setShareCodeFromDeepLink(String str) {
        this.editor.putString("ShareCodeFromDeepLink", str);
        this.editor.commit();
    }

    public String getShareCodeFromDeepLink() {
        return this.prefs.getString("ShareCodeFromDeepLink", "");
    }

    public boolean isRemindRandomPinSetting(String str) {
        // Unset reads as true.
        return prefs.getBoolean(str + "_isRemindRandomPinSetting", true);
    }

    public void setRemindRandomPinSetting(String str, boolean z) {
        editor.putBoolean(str + "_isRemindRandomPinSetting", z).commit();
    }

    public boolean isRandomPinSettingOpen(String str) {
        return prefs.getBoolean(str + "_randomPinSettingIsOpen", false);
    }

    public void setRandomPinSettingOpen(String str, boolean z) {
        editor.putBoolean(str + "_randomPinSettingIsOpen", z).commit();
    }

    /**
     * Whether the random-layout PIN has been confirmed once on the shuffled keypad.
     */
    public void setRandomPinConfigured(String str, boolean z) {
        editor.putBoolean(str + "_randomPinIsConfigured", z).commit();
    }

    public boolean isShowRemindRandomPinSetting(String str) {
        // Unset reads as true.
        return prefs.getBoolean(str + "_isShowRemindRandomPinSetting", true);
    }

    public void setShowRemindRandomPinSetting(String str, boolean z) {
        editor.putBoolean(str + "_isShowRemindRandomPinSetting", z).commit();
    }
}
