package com.dradavan.lynx.view.gallery.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Video view for plain (not encrypted) device files shown before import (PhotoPagerAdapter).
 */
public class SystemFileUniversalVideoView extends UniversalVideoView {

    public SystemFileUniversalVideoView(Context context) {
        super(context);
    }

    public SystemFileUniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPlayback() {
        start();
    }

    public boolean isVideoPlaying() {
        return isPlaying();
    }
}
