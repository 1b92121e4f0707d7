/*
 * Operations that scan or share one file by path, each given the context to use.
 */
package com.dradavan.lynx.util;

import android.content.Context;

public interface MediaSharer {

    void scanFile(Context context, String path);

    void shareFile(Context context, String path);

    void scanMedia(Context context, String path);

    void shareMedia(Context context, String path);
}
