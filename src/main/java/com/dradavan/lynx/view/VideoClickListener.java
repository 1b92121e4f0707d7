/*
 * Play-button handler for one video page. With a local file, it shows the player, hides the
 * button, starts playback on this page's video view and records it as the adapter's current video.
 * Without one, it sends PhotoHandler a what=2 message, which calls displayVideo. In both cases the
 * controller is then told via onVideoClick.
 */
package com.dradavan.lynx.view;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.view.gallery.video.SystemFileUniversalVideoView;

import java.io.File;

class VideoClickListener implements View.OnClickListener {
    final PhotoPagerAdapter adapter;
    final MediaFile item;
    final RelativeLayout videoLayout;
    final ImageView playImageView;
    final SystemFileUniversalVideoView videoView;

    VideoClickListener(PhotoPagerAdapter adapter, MediaFile item, RelativeLayout videoLayout, ImageView playImageView, SystemFileUniversalVideoView videoView) {
        this.adapter = adapter;
        this.item = item;
        this.videoLayout = videoLayout;
        this.playImageView = playImageView;
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        LogUtil.logWarning("likun", "play onClick = ");

        File videoFile = item.getFile();
        // A null file and a missing file both take the message path.
        if (videoFile != null && videoFile.exists()) {
            LogUtil.logWarning("likun", "videoFile has local cache path " + videoFile.getPath());

            videoLayout.setVisibility(View.VISIBLE);
            playImageView.setVisibility(View.GONE);

            videoView.setVideoPath(videoFile.getPath());
            videoView.requestFocus();
            videoView.startPlayback();
            // Recording the view lets seekVideo, getVideoPosition and isVideoPlaying act on this
            // video.
            adapter.videoView = videoView;
            LogUtil.logWarning("likun", "play click videoView.start()");
        } else {
            LogUtil.logWarning("likun", "videoFile has no local cache path " + "loadVideo");
            // displayVideo looks the page up by itemId and calls item.getFile() again for the
            // path.
            Message msg = adapter.handler.obtainMessage();
            msg.what = 2;
            msg.obj = item;
            adapter.handler.sendMessage(msg);
        }


        adapter.controller.onVideoClick();
    }
}
