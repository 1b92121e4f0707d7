/*
 * Stores app settings in the private "lynxconfig" SharedPreferences file through one process-wide
 * instance created on the first getInstance call. Global flags use fixed keys, while per-user
 * settings build the key from the user name plus a suffix, so each account keeps its own values.
 * Every setter goes through one shared Editor and commits synchronously, and getters supply a
 * default when nothing was stored. Two setters also call DownloadManager2's checkStart after
 * saving.
 */
package com.dradavan.lynx.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradavan.lynx.LynxApplication;
import com.dradavan.lynx.download.DownloadManager2;

public class AppPrefs {
    /**
     * Created lazily on the first getInstance call; the constructor is public, so further
     * instances over the same file can also exist.
     */
    private static AppPrefs instance;
    /**
     * One editor is shared by all setters, so a commit writes every pending change made through
     * it, not only the calling setter's own.
     */
    private SharedPreferences.Editor editor;
    /**
     * Field initializers run before the constructor body, so the application context is already
     * set when the file is opened below.
     */
    private Context context = LynxApplication.getInstance();
    private SharedPreferences prefs;

    public AppPrefs() {
        // prefs is always null here for a new object, so the file and editor are opened once per
        // instance.
        if (this.prefs == null) {
            this.prefs = this.context.getSharedPreferences("lynxconfig", Context.MODE_PRIVATE);
            this.editor = this.prefs.edit();
        }
    }

    public static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    public void setLogin(boolean value) {
        // commit writes to disk on the calling thread and returns a success flag that these
        // setters discard.
        this.editor.putBoolean("isLogin", value).commit();
    }

    public boolean isLogin() {
        return this.prefs.getBoolean("isLogin", false);
    }

    public void setUserName(String userName) {
        this.editor.putString("userName", userName).commit();
    }

    /**
     * Returns "" when nothing is saved; AccountHelper and AppUtil use this value as the current
     * user.
     */
    public String getUserName() {
        return this.prefs.getString("userName", "");
    }

    /**
     * Both aliases read the same userName key, so they always match getUserName.
     */
    public String getCurrentUser() {
        return getUserName();
    }

    public String getCurrentAccount() {
        return getUserName();
    }

    /**
     * Per-user keys are the user name followed by a suffix, e.g. user "u1" stores this flag under
     * "u1_isSetPin".
     */
    public void setPinSet(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isSetPin", value).commit();
    }

    public boolean isSetPin(String userName) {
        return this.prefs.getBoolean(userName + "_isSetPin", false);
    }

    public void setShamPinSet(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isSetShamPin", value).commit();
    }

    public boolean isSetShamPin(String userName) {
        return this.prefs.getBoolean(userName + "_isSetShamPin", false);
    }

    /**
     * The PIN error count is global, not per user, so switching users keeps the count.
     */
    public void setPinCodeErrorCount(int i) {
        this.editor.putInt("PinCodeErrorCount", i).commit();
    }

    public int getPinCodeErrorCount() {
        return this.prefs.getInt("PinCodeErrorCount", 0);
    }

    public void setInvited(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isInvited", value).commit();
    }

    public boolean isInvited(String userName) {
        return this.prefs.getBoolean(userName + "_isInvited", false);
    }

    public void setFakeAlbumOpen(String userName, boolean value) {
        this.editor.putBoolean(userName + "_fakeAlbumIsOpen", value).commit();
    }

    public boolean isFakeAlbumOpen(String userName) {
        return this.prefs.getBoolean(userName + "_fakeAlbumIsOpen", false);
    }

    public void setAccountException(boolean value) {
        this.editor.putBoolean("accountIsException", value).commit();
    }

    public boolean isAccountException() {
        return this.prefs.getBoolean("accountIsException", false);
    }

    public void setFirstImport(boolean value) {
        this.editor.putBoolean("isFirstImport", value).commit();
    }

    public boolean isFirstImport() {
        return this.prefs.getBoolean("isFirstImport", false);
    }

    public void setTip(String userName, String value) {
        this.editor.putString(userName + "_tip", value).commit();
    }

    public String getTip(String userName) {
        // Holds the tip JSON saved by AppUtil.saveTipInfo; "" means no tip, which loadTip treats
        // as absent.
        return this.prefs.getString(userName + "_tip", "");
    }

    public void setShowSyncSettingDialog(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isShowSyncSettingDialog", value).commit();
    }

    public boolean isShowSyncSettingDialog(String userName) {
        // Defaults to true: the flag reads as on until false is stored for that user.
        return this.prefs.getBoolean(userName + "_isShowSyncSettingDialog", true);
    }

    public void setShowSharedTips(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isShowSharedTips", value).commit();
    }

    public boolean isShowSharedTips(String userName) {
        return this.prefs.getBoolean(userName + "_isShowSharedTips", true);
    }

    public void setCheckGp(String userName, boolean value) {
        // This key has no underscore before the suffix, so user "u1" stores it under
        // "u1is_check_gp".
        this.editor.putBoolean(userName + "is_check_gp", value).commit();
    }

    public boolean isCheckGp(String userName) {
        return this.prefs.getBoolean(userName + "is_check_gp", false);
    }

    public void setResetShamPin(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isResetShamPin", value).commit();
    }

    public boolean isResetShamPin(String userName) {
        return this.prefs.getBoolean(userName + "_isResetShamPin", false);
    }

    public void setRemindShare(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isRemindShare", value).commit();
    }

    public boolean isRemindShare(String userName) {
        return this.prefs.getBoolean(userName + "_isRemindShare", true);
    }

    /**
     * The three purchase values are stored as strings, one key per tier and user, and read back as
     * "" when unset.
     */
    public void setHighSpacePurchase(String userName, String value) {
        this.editor.putString(userName + "_HighSpacePurchase", value).commit();
    }

    public String getHighSpacePurchase(String userName) {
        return this.prefs.getString(userName + "_HighSpacePurchase", "");
    }

    public void setMediumSpacePurchase(String userName, String value) {
        this.editor.putString(userName + "_MediumSpacePurchase", value).commit();
    }

    public String getMediumSpacePurchase(String userName) {
        return this.prefs.getString(userName + "_MediumSpacePurchase", "");
    }

    public void setLowSpacePurchase(String userName, String value) {
        this.editor.putString(userName + "_LowSpacePurchase", value).commit();
    }

    public String getLowSpacePurchase(String userName) {
        return this.prefs.getString(userName + "_LowSpacePurchase", "");
    }

    public void setCameraRotate(int i) {
        // Two-step form of put plus commit, with the same effect as the chained setters.
        this.editor.putInt("CameraRotate", i);
        this.editor.commit();
    }

    /**
     * Global, not per user; reads 0 when never set.
     */
    public int getCameraRotate() {
        return this.prefs.getInt("CameraRotate", 0);
    }

    public void setRealPin(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isRealPin", value).commit();
    }

    public boolean isRealPin(String userName) {
        // Unlike the sham-PIN flags, which default to false, this one defaults to true.
        return this.prefs.getBoolean(userName + "_isRealPin", true);
    }

    public void setEnterLynxByCalculator(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isEnterLynxByCalculator", value).commit();
    }

    public boolean isEnterLynxByCalculator(String userName) {
        return this.prefs.getBoolean(userName + "_isEnterLynxByCalculator", false);
    }

    public void setOnlyWifi(String userName, boolean value) {
        // The value is committed before checkStart, so any read of this key during that call sees
        // the new setting.
        this.editor.putBoolean(userName + "_onlyWIFI", value).commit();
        DownloadManager2.getInstance().checkStart();
    }

    public boolean isOnlyWifi(String userName) {
        // Defaults to true, while isGprsSyncVideo defaults to false.
        return this.prefs.getBoolean(userName + "_onlyWIFI", true);
    }

    public void setSyncLocal(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isSyncLocal", value).commit();
    }

    public boolean isSyncLocal(String userName) {
        return this.prefs.getBoolean(userName + "_isSyncLocal", false);
    }

    public void setGprsSyncVideo(String userName, boolean value) {
        this.editor.putBoolean(userName + "_gprsSyncVideo", value).commit();
        // Like setOnlyWifi, commits first and then calls checkStart.
        DownloadManager2.getInstance().checkStart();
    }

    public boolean isGprsSyncVideo(String userName) {
        return this.prefs.getBoolean(userName + "_gprsSyncVideo", false);
    }

    public void setUseCalculateTheme(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isUseCalculateTheme", value).commit();
    }

    public boolean isUseCalculateTheme(String userName) {
        return this.prefs.getBoolean(userName + "_isUseCalculateTheme", false);
    }

    public void setShowWarningIcon(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isShowWarningIcon", value).commit();
    }

    public boolean isShowWarningIcon(String userName) {
        // Reads false when unset, whereas isWarningEnabled reads the same key with a true default.
        return this.prefs.getBoolean(userName + "_isShowWarningIcon", false);
    }

    /**
     * Same key as isShowWarningIcon, which nothing sets; read here as "on unless turned off".
     */
    public boolean isWarningEnabled(String userName) {
        return this.prefs.getBoolean(userName + "_isShowWarningIcon", true);
    }

    public void setShotSample(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isShotSample", value).commit();
    }

    public boolean isShotSample(String userName) {
        // Defaults to true until false is stored for that user.
        return this.prefs.getBoolean(userName + "_isShotSample", true);
    }

    public void setOpenDetection(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isOpenDetection", value).commit();
    }

    public void setIntrusionDetectionEnabled(String userName, boolean value) {
        // Alias that writes the same key as setOpenDetection, read back by isOpenDetection with a
        // true default.
        setOpenDetection(userName, value);
    }

    public boolean isOpenDetection(String userName) {
        return this.prefs.getBoolean(userName + "_isOpenDetection", true);
    }

    public boolean isReLogin() {
        return this.prefs.getBoolean("isReLogin", false);
    }

    public void setReLogin(boolean value) {
        this.editor.putBoolean("isReLogin", value).commit();
    }

    /**
     * Defaults to true, so a fresh install reads as first start until setFirstStart(false) is
     * called.
     */
    public boolean isFirstStart() {
        return this.prefs.getBoolean("isFirstStart", true);
    }

    public void setFirstStart(boolean value) {
        this.editor.putBoolean("isFirstStart", value).commit();
    }

    /**
     * Despite the parameter name, the value is stored under a single global key, not per user.
     */
    public void setCurrentExpress(String userName) {
        this.editor.putString("currentExpress", userName);
        this.editor.commit();
    }

    public String getCurrentExpress() {
        return this.prefs.getString("currentExpress", "");
    }

    public boolean isClickFingerSetting(String userName) {
        return this.prefs.getBoolean(userName + "_isClickFingerSetting", false);
    }

    public void setClickFingerSetting(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isClickFingerSetting", value).commit();
    }

    public boolean isPrintFingerOpen(String userName) {
        return this.prefs.getBoolean(userName + "_isPrintFingerOpen", false);
    }

    public void setSuccessEnterByFingerprint(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isSuccessEnterByFingerprint", value).commit();
    }

    public boolean isSuccessEnterByFingerprint(String userName) {
        return this.prefs.getBoolean(userName + "_isSuccessEnterByFingerprint", false);
    }

    public void setPrintFingerOpen(String userName, boolean value) {
        this.editor.putBoolean(userName + "_isPrintFingerOpen", value).commit();
    }

    /**
     * Global counter like PinCodeErrorCount, defaulting to 0.
     */
    public void setLoginErrorCount(int i) {
        this.editor.putInt("loginErrorCount", i).commit();
    }

    public int getLoginErrorCount() {
        return this.prefs.getInt("loginErrorCount", 0);
    }

    /**
     * Global key; the argument is stored as is and getMemory returns "" until it is set.
     */
    public void setMemory(String userName) {
        this.editor.putString("memory", userName);
        this.editor.commit();
    }

    public String getMemory() {
        return this.prefs.getString("memory", "");
    }

    public void setShowWarningIconCount(String userName, int i) {
        this.editor.putInt(userName + "_showWarningIconCount", i).commit();
    }

    public int getShowWarningIconCount(String userName) {
        return this.prefs.getInt(userName + "_showWarningIconCount", 0);
    }

    /**
     * Stored as a long and read back as 0 when never set.
     */
    public void setShowWarningIconTime(String userName, long j) {
        this.editor.putLong(userName + "_showWarningIconTime", j).commit();
    }

    public long getShowWarningIconTime(String userName) {
        return this.prefs.getLong(userName + "_showWarningIconTime", 0);
    }

    /**
     * Alias of getShowWarningIconCount; both read the same per-user key.
     */
    public int getWarningShownCount(String userName) {
        return getShowWarningIconCount(userName);
    }

    /**
     * Time the warning was last dismissed (0 before the first time); the warning waits a day
     * after it.
     */
    public long getCreateTime(String userName) {
        return getShowWarningIconTime(userName);
    }

    /**
     * Global rather than per user; reads "" when no value was stored.
     */
    public void setShareCodeFromDeepLink(String userName) {
        this.editor.putString("ShareCodeFromDeepLink", userName);
        this.editor.commit();
    }

    public String getShareCodeFromDeepLink() {
        return this.prefs.getString("ShareCodeFromDeepLink", "");
    }

    public boolean isRemindRandomPinSetting(String userName) {
        // Defaults to true, while the matching isRandomPinSettingOpen defaults to false.
        return prefs.getBoolean(userName + "_isRemindRandomPinSetting", true);
    }

    public void setRemindRandomPinSetting(String userName, boolean value) {
        editor.putBoolean(userName + "_isRemindRandomPinSetting", value).commit();
    }

    public boolean isRandomPinSettingOpen(String userName) {
        return prefs.getBoolean(userName + "_randomPinSettingIsOpen", false);
    }

    public void setRandomPinSettingOpen(String userName, boolean value) {
        editor.putBoolean(userName + "_randomPinSettingIsOpen", value).commit();
    }

    /**
     * Whether the random-layout PIN has been confirmed once on the shuffled keypad.
     */
    public void setRandomPinConfigured(String userName, boolean value) {
        editor.putBoolean(userName + "_randomPinIsConfigured", value).commit();
    }

    public boolean isShowRemindRandomPinSetting(String userName) {
        // Separate key from isRemindRandomPinSetting; both default to true and are set
        // independently.
        return prefs.getBoolean(userName + "_isShowRemindRandomPinSetting", true);
    }

    public void setShowRemindRandomPinSetting(String userName, boolean value) {
        editor.putBoolean(userName + "_isShowRemindRandomPinSetting", value).commit();
    }
}
