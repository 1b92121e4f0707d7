package com.dradavan.lynx.view.gallery.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Playback bar for plain device videos shown before import (PhotoPagerAdapter).
 */
public class SystemFileUniversalMediaController extends UniversalMediaController {

    public SystemFileUniversalMediaController(Context context) {
        super(context);
    }

    public SystemFileUniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
