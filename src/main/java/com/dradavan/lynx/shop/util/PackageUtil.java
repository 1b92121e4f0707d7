/*
 * Checks whether a package is installed by asking PackageManager for its info and treating
 * NameNotFoundException as not installed; any other exception passes to the caller.
 */
package com.dradavan.lynx.shop.util;

import android.content.pm.PackageManager;

/**
 * Package queries.
 */
public class PackageUtil {

    /** Whether the app with this package name is installed. */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // Flag 0 asks for no extra details; all that matters is whether the lookup succeeds.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
