/*
 * Static helpers for styling and formatting text, sizes, durations and dates, for launching view,
 * email, share and market intents, and for storing and rebuilding a tip. saveTipInfo stores the
 * tip JSON under the current user in AppPrefs, loadTip parses it back into a ResponseData with
 * FileTag buttons, and clearTip empties it. createShareHelpTip and createRandomPinTip build local
 * tips of the same shape. Toasts requested off the main thread are routed through AppConfig's main
 * handler.
 */
package com.dradavan.lynx.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.Toast;

import com.dradavan.lynx.LynxApplication;
import com.dradavan.lynx.R;
import com.dradavan.lynx.receiver.PhoneStateReceiver;
import com.dradavan.lynx.request.BaseRequest;
import com.dradavan.lynx.net.model.FileTag;
import com.dradavan.lynx.net.model.ResponseData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtil {

    /**
     * Any exception, including a missing key or a non-numeric value, leaves defValue unchanged.
     */
    protected static int optInt(JSONObject jsonObject, String name, int defValue) {
        try {
            defValue = jsonObject.getInt(name);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static Bitmap decodeRawBitmap(Context context, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and no alpha; the purgeable flags are ignored on newer
        // Android releases.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeStream(context.getResources().openRawResource(id), null, options);
    }

    public static SpannableString strikethrough(String content) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new StrikethroughSpan(), 0, content.length(), 33);
        return spannableString;
    }

    public static SpannableString colorText(String content, int color) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, content.length(), 33);
        return spannableString;
    }

    /**
     * Zero and negative sizes print "0.00" plus the byte unit; otherwise the largest 1024-based
     * unit not above the size is used, e.g. 1536 bytes is 1.5 KB, shown as "1.50" with the KB
     * string. The decimal separator follows the default locale.
     */
    public static String formatFileSize(long size) {
        LynxApplication app = LynxApplication.getInstance();
        String sizeString = "#.00";
        DecimalFormat decimalFormat = new DecimalFormat(sizeString);
        return size <= 0 ? "0.00" + app.getResources().getString(R.string.lynx_b) :
                size < 1024 ? decimalFormat.format((double) size) + app.getResources().getString(R.string.lynx_b) :
                        size < 1048576 ? decimalFormat.format(((double) size) / 1024.0d) + app.getResources().getString(R.string.lynx_kb) :
                                size < 1073741824 ? decimalFormat.format(((double) size) / 1048576.0d) + app.getResources().getString(R.string.lynx_mb) :
                                        decimalFormat.format(((double) size) / 1073741824.0d) + app.getResources().getString(R.string.lynx_gb);
    }

    public static String formatDuration(Context ctxt, long msTime) {
        if (msTime < 0) {
            msTime = 0;
        }
        long secTime = msTime / 1000;
        // Seconds and minutes come from remainders mod 60 and each field is padded to two digits,
        // e.g. 3725 s gives "01:02:05".
        String second = ((int) (secTime % 60)) < 10 ? "0" + String.valueOf((int) (secTime % 60)) : String.valueOf((int) (secTime % 60));
        String minute = ((int) ((secTime / 60) % 60)) < 10 ? "0" + String.valueOf((int) ((secTime / 60) % 60)) : String.valueOf((int) ((secTime / 60) % 60));
        String hour = ((int) (secTime / 3600)) < 10 ? "0" + String.valueOf((int) (secTime / 3600)) : String.valueOf((int) (secTime / 3600));
        // Durations over one day round up to whole days: 86401 s gives (86400/3600)/24 = 1 and
        // prints "2" followed by the day_format string, while exactly 86400 s still prints
        // "24:00:00". For 0 s, -1/3600 truncates to 0, giving "00:00:00".
        int day = (int) (((secTime - 1) / 3600) / 24);
        return day > 0 ? String.valueOf(day + 1) + ctxt.getResources().getString(R.string.day_format) : hour + ":" + minute + ":" + second;
    }

    private static JSONArray optJSONArray(JSONObject jsonObject, String name, JSONArray defValue) {
        try {
            defValue = jsonObject.getJSONArray(name);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static void clearTip() {
        AppPrefs.getInstance().setTip(AppPrefs.getInstance().getUserName(), "");
    }

    public static void scheduleAction(Activity activity) {
        // Posts an ActivityFinisher built from the activity to the main handler with a 2000 ms
        // delay.
        AppConfig.getMainHandler().postDelayed(new ActivityFinisher(activity), 2000L);
    }

    public static void vibrate2(Activity activity, long time) {
        ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(time);
    }

    /**
     * Unlike openMarket this does not catch, so an intent that no app can handle throws to the
     * caller.
     */
    public static void openUrl(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    /**
     * Exceptions from startActivity, such as no app handling market: links, are swallowed, so the
     * call may do nothing.
     */
    public static void openMarket(Context context) {
        String url = "market://details?id=" + context.getPackageName();
        try {
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (Exception e) {
        }
    }

    /**
     * The subject carries the app version, OS release, device model and stored user name; SENDTO
     * with a mailto: URI limits the chooser to email apps.
     */
    public static void sendIssueReport(Context context, PackageInfo packageInfo) {
        String subject = "Issue Report(Lynx version:" + packageInfo.versionName
                + "、Android version:" + Build.VERSION.RELEASE
                + "、Phone Model:" + Build.MODEL
                + "、username:" + AppPrefs.getInstance().getUserName() + ")";
        Intent emailIntent = new Intent("android.intent.action.SENDTO");
        emailIntent.setData(Uri.parse("mailto:" + "feedback@mail.example"));
        emailIntent.putExtra("android.intent.extra.SUBJECT", subject);
        emailIntent.putExtra("android.intent.extra.TEXT", context.getString(R.string.tell_us_your_question));
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.choice_email_app)));
    }

    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", title);
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * The text is trimmed before copying, and a null text throws; this uses the older text-only
     * ClipboardManager.setText.
     */
    public static void copyToClipboard(String text, Context context) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text.trim());
    }

    /**
     * A null argument is ignored and leaves any stored tip; otherwise the JSON string is stored
     * for the current user and read back by loadTip.
     */
    public static void saveTipInfo(JSONObject tipInfo) {
        if (tipInfo != null) {
            AppPrefs prefs = AppPrefs.getInstance();
            LogUtil.logWarning("likun", "saveTipInfo " + tipInfo.toString());
            prefs.setTip(prefs.getUserName(), tipInfo.toString());
        }
    }

    /**
     * Queries all columns of the table and checks the cursor's column names; no rows are needed,
     * so an empty table still reports its columns. A missing table makes the query itself throw
     * before the try, errors while scanning leave the result false, and the cursor is closed in
     * every path.
     */
    public static boolean hasColumn(SQLiteDatabase database, String table, String columnToCheck) {
        Cursor cursor = database.query(table, null, null, null, null, null, null);
        boolean found = false;
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                int columnCount = cursor.getColumnCount();
                int i = 0;
                while (i < columnCount) {
                    if (columnToCheck.equals(cursor.getColumnName(i))) {
                        found = true;
                        break;
                    }
                    i++;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return found;
    }

    /**
     * Returns null when no tip is stored or the JSON fails to parse; otherwise title, content and
     * url map to name, value and description, and the buttons array maps to items.
     */
    public static ResponseData loadTip() {
        ResponseData adInfo = null;
        String content = AppPrefs.getInstance().getTip(AppPrefs.getInstance().getUserName());
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject != null) {
                    ResponseData adInfo2 = new ResponseData();
                    adInfo2.setName(BaseRequest.optString(jsonObject, "title", null));
                    adInfo2.setValue(BaseRequest.optString(jsonObject, "content", null));
                    adInfo2.setDescription(BaseRequest.optString(jsonObject, "url", null));
                    adInfo2.setItems(parseButtons(jsonObject));
                    adInfo = adInfo2;
                }
            } catch (Exception e2) {
            }
        }
        return adInfo;
    }

    /**
     * Uses the month-day pattern when isSameYear holds and adds the year otherwise; both use the
     * default locale and time zone. Returns null only if formatting throws.
     */
    public static String formatDate(long timestamp) {
        Date dt = new Date(timestamp);
        String date = null;
        try {
            date = (isSameYear(timestamp) ? new SimpleDateFormat("MM-dd") : new SimpleDateFormat("yyyy-MM-dd")).format(dt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * A missing "buttons" key yields an empty list; a malformed entry stops the loop and keeps the
     * buttons parsed before it.
     */
    private static ArrayList parseButtons(JSONObject object) {
        ArrayList result = new ArrayList();
        if (object.has("buttons")) {
            JSONArray array = optJSONArray(object, "buttons", new JSONArray());
            try {
                for (int i = 0; i < array.length(); i++) {
                    result.add(parseButton(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
            }
        }
        return result;
    }

    public static void showToast(Activity context, String text) {
        // Tests the current thread by its name "main"; other threads post a ToastRunnable to the
        // main handler instead of calling Toast directly.
        if ("main".equals(Thread.currentThread().getName())) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            AppConfig.getMainHandler().post(new ToastRunnable(context, text));
        }
    }

    /**
     * Returns true only for an active network reporting isConnected; a missing service or any
     * exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean ret = false;
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
            return ret;
        } catch (Exception e) {
            return ret;
        }
    }

    /**
     * Builds a tip shaped like loadTip's result: empty title, message text from resources and a
     * single FileTag button of type 5.
     */
    public static ResponseData createShareHelpTip() {
        ResponseData tip = new ResponseData();
        tip.setName("");
        tip.setValue(LynxApplication.getInstance().getResources().getString(R.string.share_help_message_content));
        FileTag fileTag = new FileTag();
        fileTag.setLabel(LynxApplication.getInstance().getResources().getString(R.string.share_help_btn_text));
        fileTag.setType(5);
        ArrayList<FileTag> buttons = new ArrayList<>();
        buttons.add(fileTag);
        tip.setItems(buttons);
        return tip;
    }

    private static FileTag parseButton(JSONObject object) {
        FileTag button = new FileTag();
        button.setType(optInt(object, "type", 0));
        button.setLabel(BaseRequest.optString(object, "content", null));
        return button;
    }

    private static boolean isSameYear(long timestamp) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        Calendar date = Calendar.getInstance();
        date.setTime(new Date(timestamp));
        return date.get(1) == now.get(1);
    }

    public static ResponseData createRandomPinTip() {
        ResponseData tip = new ResponseData();
        tip.setName("");
        tip.setValue(LynxApplication.getInstance().getResources().getString(R.string.random_pin_code_setting_message_content));
        // The description holds the marker "random_pin" where parsed tips hold a url.
        tip.setDescription("random_pin");
        FileTag fileTag = new FileTag();
        fileTag.setLabel(LynxApplication.getInstance().getResources().getString(R.string.random_pin_code_setting_btn_text));
        fileTag.setType(6);
        ArrayList<FileTag> buttons = new ArrayList<>();
        buttons.add(fileTag);
        tip.setItems(buttons);
        return tip;
    }

    /**
     * True only when a network is connected and PhoneStateReceiver reports no Wi-Fi connection.
     */
    public static boolean shouldShowPinTip() {
        if (isNetworkAvailable(LynxApplication.getInstance()) && !PhoneStateReceiver.isWifiConnected(LynxApplication.getInstance())) {
            return true;
        }
        return false;
    }
}
