/*
 * Static hub for app-wide settings and services: fixed identifiers, server URLs, vault folder
 * names, per-user flags read from AppPrefs and UserRepository, analytics session hooks, and
 * switches for the phone-state receiver and download managers. Per-user lookups are keyed by the
 * user name stored in AppPrefs, so they answer for whichever user is current at call time. The
 * website and file-server URLs can be overridden with system properties. Every other web address
 * is built from the website URL, so overriding it moves them all together.
 */
package com.dradavan.lynx.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ixtetec.kr.AnalyticsAgent;
import com.dradavan.lynx.LynxApplication;
import com.dradavan.lynx.download.DownloadManager;
import com.dradavan.lynx.download.DownloadManager2;
import com.dradavan.lynx.net.model.QuotaResponse;
import com.dradavan.lynx.net.model.SpaceInfo;
import com.dradavan.lynx.receiver.PhoneStateReceiver;
import com.dradavan.lynx.user.data.UserRepository;

import java.util.Locale;

public class AppConfig {

    /**
     * Returns the application singleton, so callers get a context that outlives any single
     * activity.
     */
    public static Context getAppContext() {
        return LynxApplication.getInstance();
    }

    public static String getPlatformId() {
        return "1";
    }

    public static String getProductId() {
        return "351";
    }

    public static String getAppType() {
        return "1";
    }

    public static String getLocaleCode() {
        // Rebuilt from the default locale on every call, so a locale change is picked up; language
        // en with country US gives "en_US", and a locale with no country gives "en_".
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    public static String getAppVersion() {
        return "1.1";
    }

    public static String getWebsiteUrl() {
        // A local server can stand in through -Dlynx.website.url (e.g. http://127.0.0.1:8080).
        return System.getProperty("lynx.website.url", "https://web.app.example");
    }

    public static String getCloudUrl() {
        return getWebsiteUrl() + "/lynx/cloud";
    }

    public static String getEulaUrl() {
        return getWebsiteUrl() + "/EULA.html";
    }

    public static String getPrivacyUrl() {
        return getWebsiteUrl() + "/PRIVACY.html";
    }

    public static String getServiceProvisionUrl() {
        return getEulaUrl();
    }

    public static String getPrivacyClauseUrl() {
        return getPrivacyUrl();
    }

    public static String getServerFileUrl() {
        return System.getProperty("lynx.file.url", "https://server.app.example/sg/file");
    }

    public static String getFaqUrl() {
        return getWebsiteUrl() + "/lynx/faqs";
    }

    public static boolean isDebugMode() {
        return false;
    }

    public static String getLogTag() {
        return "tag";
    }

    public static String getSubscriberId() {
        TelephonyManager tm = (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberId = tm.getSubscriberId() == null ? "" : tm.getSubscriberId();
        return subscriberId;
    }

    public static boolean isNotLoggedIn() {
        // Returns the GPRS video-sync flag stored in AppPrefs for the current user, negated.
        return !AppPrefs.getInstance().isGprsSyncVideo(getCurrentUserId());
    }

    public static boolean isVerified() {
        // Returns the only-Wi-Fi flag stored for the current user, unchanged.
        return AppPrefs.getInstance().isOnlyWifi(getCurrentUserId());
    }

    public static String getCurrentUserId() {
        return AppPrefs.getInstance().getUserName();
    }

    public static boolean isCurrentUserValid() {
        // Checks the real-PIN flag for the user name currently stored in AppPrefs, the same user
        // that getCurrentUserId returns.
        return AppPrefs.getInstance().isRealPin(AppPrefs.getInstance().getUserName());
    }

    public static String getUserAccount() {
        return UserRepository.getInstance().getAccessToken();
    }

    public static String getUserId() {
        return UserRepository.getInstance().getEncryKey();
    }

    public static String getRealMode() {
        return "real";
    }

    public static String getFakeMode() {
        return "fake";
    }

    public static Handler getMainHandler() {
        return LynxApplication.getInstance().getHandler();
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    /**
     * Whether a share code that came in through a deep link may be offered as a new album. The
     * shared album is fetched from the cloud, so this holds only in real (cloud) mode.
     */
    public static boolean isClosePrompt() {
        // Delegates to isCurrentUserValid, so the answer follows the current user and that user's
        // real-PIN flag.
        return isCurrentUserValid();
    }

    public static String getAccountId() {
        return getCurrentUserId();
    }

    // Folder layout of the vault: <root>/data/<account>/{backup,cache,temp} and
    // <root>/albums/<account>. The account folder is the SHA-1 of the user name.
    public static String getDataFolderName() {
        return "data";
    }

    public static String getAccountFolderName(String uuid) {
        // The name is hashParam of the given id, so the same id always maps to the same folder
        // name.
        return hashParam(uuid);
    }

    public static String getBackupFolderName() {
        return "backup";
    }

    public static String getAlbumsFolderName() {
        return "albums";
    }

    public static String getCacheFolderName() {
        return "cache";
    }

    public static String getTempFolderName() {
        return "temp";
    }

    /**
     * Reports a new user to AnalyticsAgent only while the first-start flag is set, then clears the
     * flag, so the report goes out once until that preference is reset.
     */
    public static void reportNewUser() {
        AppPrefs appPrefs = AppPrefs.getInstance();
        if (appPrefs.isFirstStart()) {
            AnalyticsAgent.onNewUser(getAppContext());
            appPrefs.setFirstStart(false);
            if (isDebugMode()) {
                Log.d("lynxKR", "onNewUser");
            }
        }
    }

    public static void startSession(Context context) {
        // isDebugMode always returns false, so AnalyticsAgent always receives the caller's context
        // here.
        AnalyticsAgent.onStartSession(isDebugMode() ? getAppContext() : context);
        if (isDebugMode()) {
            Log.d("lynxKR", "onStartSession");
        }
    }

    public static void endSession(Context context) {
        AnalyticsAgent.onEndSession(isDebugMode() ? getAppContext() : context);
        if (isDebugMode()) {
            Log.d("lynxKR", "onEndSession");
        }
    }

    /**
     * Pairs with onActivityStop: each start opens an analytics session that the matching stop
     * ends.
     */
    public static void onActivityStart(Context context) {
        startSession(context);
    }

    public static void onActivityStop(Context context) {
        endSession(context);
    }

    public static void saveUserTime(String mode, long usedTime) {
        UserRepository.getInstance().addStorageUsed(mode, usedTime);
    }

    /**
     * Needs a non-null quota whose getQuota is non-null. The enabled flag is stored as the invited
     * flag, and the used and total values are stored as storage, both under the user name current
     * at call time.
     */
    public static void saveSessionData(QuotaResponse quota) {
        SpaceInfo info = quota.getQuota();
        long used = info.getUsed();
        long total = info.getTotal();
        UserRepository repo = UserRepository.getInstance();

        String currentUser = AppPrefs.getInstance().getUserName();
        boolean isInvited = quota.isEnabled();
        AppPrefs.getInstance().setInvited(currentUser, isInvited);
        repo.updateStorage(currentUser, used, total);

    }

    public static long getSessionDuration() {
        // Storage total minus storage used from UserRepository; for example, total 1000 and used
        // 250 give 750. The result goes negative if used exceeds total.
        return UserRepository.getInstance().getStorageTotal() - UserRepository.getInstance().getStorageUsed();
    }

    public static String getUploadMode() {
        return "upload";
    }

    public static String getRestoreMode() {
        return "restore";
    }

    public static String getCacheMode() {
        return "cache";
    }

    public static long getFreeStorageBytes() {
        // Free space of the primary external storage root in bytes; File.getFreeSpace gives 0 when
        // the path does not name a partition.
        return Environment.getExternalStorageDirectory().getFreeSpace();
    }

    /**
     * Turns the phone-state receiver on and asks DownloadManager2 to check whether to start;
     * resumeTracking reverses both steps.
     */
    public static void pauseTracking() {
        PhoneStateReceiver.enableReceiver();
        DownloadManager2.getInstance().checkStart();
    }

    public static void resumeTracking() {
        PhoneStateReceiver.disableReceiver();
        DownloadManager2.getInstance().cancel();
    }

    public static boolean isPhoneCallReceiverEnabled() {
        // Answers with PhoneStateReceiver.isWifiConnected for the application context.
        return PhoneStateReceiver.isWifiConnected(getAppContext());
    }

    public static void clearCache() {
        // Cancels every download held by DownloadManager.
        DownloadManager.INSTANCE.cancelAll();
    }

    public static String decodeParam(String param) {
        // decodeParam, encodeParam and hashParam all return the same DigestUtil.sha1 value for a
        // given input.
        return DigestUtil.sha1(param);
    }

    public static String encodeParam(String param) {
        return DigestUtil.sha1(param);
    }

    public static String hashParam(String param) {
        return DigestUtil.sha1(param);
    }
}
