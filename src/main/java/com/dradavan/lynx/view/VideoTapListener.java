/*
 * Thumbnail tap handler for video pages. It notifies the controller via onVideoClick only while
 * the adapter's current video is playing; otherwise the tap does nothing.
 */
package com.dradavan.lynx.view;

import android.view.View;

class VideoTapListener implements View.OnClickListener {
    final PhotoPagerAdapter adapter;

    VideoTapListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.isVideoPlaying()){
            adapter.controller.onVideoClick();
        }
    }
}
