/*
 * Wraps a bitmap as a drawable tagged with a fixed string key, which callers read back through
 * getKey to match a displayed image against a request.
 */
package com.dradavan.lynx.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * BitmapDrawable that remembers the cache key it was loaded for, so ImageLoadQueue can tell that a
 * view already shows the requested image.
 */
public class CacheBitmapDrawable extends BitmapDrawable {
    private final String key;

    public CacheBitmapDrawable(Resources res, Bitmap bitmap, String key) {
        super(res, bitmap);
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
