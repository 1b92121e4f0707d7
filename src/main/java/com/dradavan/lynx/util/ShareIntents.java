/*
 * Builds and launches share intents for text and images. Targeted sharing sets a single package on
 * a plain text intent. The general text and image paths ask the package manager for every matching
 * activity, drop excluded packages, build one explicit intent per remaining activity through an
 * IntentProvider, and wrap them all in one chooser. Chooser launches swallow every exception, so a
 * failed share shows nothing.
 */
package com.dradavan.lynx.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import com.dradavan.lynx.LynxApplication;
import com.dradavan.lynx.shop.util.PackageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareIntents {

    private static Context getAppContext() {
        return LynxApplication.getInstance();
    }

    public static void shareText(Context context, String title, String text) {
        // Passes the chooser already built by createSocialShareIntent to startChooser, which wraps
        // it in another chooser; the two directly targeted packages are left out of its list.
        Intent shareIntent = createSocialShareIntent(title, text);
        startChooser(context, title, shareIntent);
    }

    public static void shareToTwitter(Context context, String title, String text) {
        Intent shareIntent = createTextIntent(title, text);
        // Only the named package can answer; if it is absent, whatever startActivity throws is
        // dropped by startChooser.
        shareIntent.setPackage("com.twitter.android");
        startChooser(context, title, shareIntent);
    }

    public static void shareToFacebook(Context context, String title, String text) {
        Intent shareIntent = createTextIntent(title, text);
        shareIntent.setPackage("com.facebook.katana");
        startChooser(context, title, shareIntent);
    }

    public static boolean isFacebookInstalled() {
        PackageManager pm = LynxApplication.getInstance().getPackageManager();
        return PackageUtil.isPackageInstalled("com.facebook.katana", pm);
    }

    public static boolean isTwitterInstalled() {
        PackageManager pkManager = LynxApplication.getInstance().getPackageManager();
        return PackageUtil.isPackageInstalled("com.twitter.android", pkManager);
    }

    private static void startChooser(Context context, String title, Intent intent) {
        try {
            context.startActivity(Intent.createChooser(intent, title));
        } catch (Exception e) {
        }
    }

    static Intent createTextIntent(String subject, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, text);
        // setFlags replaces all existing flags; NEW_TASK lets the intent be started from a
        // non-activity context such as the application.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return share;
    }

    private static Intent createSocialShareIntent(String title, String text) {
        TextShareIntentProvider intentProvider = new TextShareIntentProvider(title, text);
        ArrayList<String> excludedPackages = new ArrayList<String>();
        excludedPackages.add("com.facebook.katana");
        excludedPackages.add("com.twitter.android");

        return buildChooser(intentProvider, title, excludedPackages);
    }

    static Intent createImageIntent(ArrayList<Uri> selectedImages) {
        Intent shareIntent = null;
        // Two or more images use SEND_MULTIPLE with the whole list, exactly one uses SEND with a
        // single stream, and an empty list returns null.
        if (selectedImages.size() > 1) {
            shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedImages);
            shareIntent.setType("image/*");
        } else if (selectedImages.size() == 1) {
            shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, (Parcelable) selectedImages.get(0));
            shareIntent.setType("image/*");
        }
        return shareIntent;
    }

    /**
     * Leaves this app's own package out of the targets. selectedImages must hold at least one Uri,
     * because an empty list yields a null intent that the query and filter steps use without a
     * check.
     */
    public static Intent createImageShareIntent(CharSequence title, ArrayList<Uri> selectedImages) {
        ImageShareIntentProvider intentProvider = new ImageShareIntentProvider(selectedImages);

        ArrayList<String> excludedPackages = new ArrayList<String>();
        excludedPackages.add(getAppContext().getPackageName());

        return buildChooser(intentProvider, title, excludedPackages);
    }

    private static Intent buildChooser(IntentProvider intentProvider,
                                       CharSequence title,
                                       ArrayList<String> excludedPackages) {
        // Query, filter, then wrap; the result is null when no activity remains after exclusion.
        List<ResolveInfo> resolvedActivities = queryShareTargets(intentProvider);
        List<Intent> filteredShareIntents = filterTargets(resolvedActivities, intentProvider, excludedPackages);
        return wrapChooser(title, filteredShareIntents);
    }

    private static List<ResolveInfo> queryShareTargets(IntentProvider intentProvider) {
        Intent intent = intentProvider.createIntent();
        PackageManager pkManager = getAppContext().getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that declare the default category, which are
        // the ones an implicit start could reach.
        List<ResolveInfo> resolveShareInfo = pkManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER | PackageManager.MATCH_DEFAULT_ONLY);

        // Sorted by display label, so the targets keep that order.
        Collections.sort(resolveShareInfo, new ResolveInfo.DisplayNameComparator(getAppContext().getPackageManager()));
        return resolveShareInfo;
    }

    private static List<Intent> filterTargets(List<ResolveInfo> resolvedActivities,
                                              IntentProvider intentProvider,
                                              ArrayList<String> excludedPackages) {
        List<Intent> targets = new ArrayList<Intent>();

        if (resolvedActivities != null && !resolvedActivities.isEmpty()) {
            for (ResolveInfo info : resolvedActivities) {
                if (isExcluded(info, excludedPackages)) {
                    continue;
                }

                // A fresh intent per target, because each carries its own explicit component;
                // reusing one would leave every entry pointing at the last activity.
                Intent target = intentProvider.createIntent();
                target.setPackage(info.activityInfo.packageName);
                target.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                targets.add(target);
            }
        }

        return targets;
    }

    private static boolean isExcluded(ResolveInfo info, ArrayList<String> excludedPackages) {
        return excludedPackages.contains(info.activityInfo.packageName);
    }

    private static Intent wrapChooser(CharSequence title, List<Intent> extraIntents) {
        if (extraIntents != null && !extraIntents.isEmpty()) {
            // Removes the last target to serve as the chooser's main intent and offers the rest as
            // initial intents, so each appears once; with A, B, C, C is the main intent and A and
            // B are initial. The passed list is modified.
            Intent lastIntent = extraIntents.remove(extraIntents.size() - 1);

            // Create the chooser intent with the caller's title; the remaining targets are offered as initial intents
            Intent chooserIntent = Intent.createChooser(lastIntent, title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    extraIntents.toArray(new Parcelable[]{}));
            return chooserIntent;
        }

        return null;
    }
}
