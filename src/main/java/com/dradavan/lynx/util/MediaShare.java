/*
 * Static entry points that hand file paths, with the application context, to a newly created
 * DefaultMediaSharer, so they work without an activity. Scan calls take a File and pass its
 * absolute path.
 */
package com.dradavan.lynx.util;

import java.io.File;

public class MediaShare {

    public static MediaSharer getSharer() {
        return new DefaultMediaSharer();
    }

    public static void scanFile(File file) {
        getSharer().scanFile(AppConfig.getAppContext(), file.getAbsolutePath());
    }

    public static void shareFile(String filePath) {
        getSharer().shareFile(AppConfig.getAppContext(), filePath);
    }

    public static void scanMedia(File file) {
        getSharer().scanMedia(AppConfig.getAppContext(), file.getAbsolutePath());
    }

    public static void shareMedia(String filePath) {
        getSharer().shareMedia(AppConfig.getAppContext(), filePath);
    }
}
