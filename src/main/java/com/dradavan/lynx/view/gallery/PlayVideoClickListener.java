/*
 * Starts playback of a video page on click. With no local original file it only starts a download
 * through the adapter. With one, it swaps the page's views, plays the file in the captured
 * UniversalVideoView and records that view as the adapter's currentVideoView.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.view.gallery.video.UniversalVideoView;

import java.io.File;

class PlayVideoClickListener implements View.OnClickListener {
    final GalleryAdapter owner;
    final View thumbView;
    final View video_layout;
    final View loadingView;
    final PhotoFile videoFile;
    final UniversalVideoView videoView;

    PlayVideoClickListener(GalleryAdapter galleryAdapter, PhotoFile photoFile, View view, View view2, View view3, UniversalVideoView universalVideoView) {
        this.owner = galleryAdapter;
        this.videoFile = photoFile;
        this.thumbView = view;
        this.video_layout = view2;
        this.loadingView = view3;
        this.videoView = universalVideoView;
    }

    @Override
    public void onClick(View view) {
        LogUtil.logWarning("likun", "play onClick = ");
        File tmpFile = this.videoFile.getOriginalFile();
        // A null file is treated like a missing one and leads only to startDownload.
        if (tmpFile == null || !tmpFile.exists()) {
            LogUtil.logWarning("likun", "videoFile has no local cache path loadVideo");
            this.owner.startDownload(this.videoFile);
            return;
        }
        LogUtil.logWarning("likun", "videoFile has local cache path " + tmpFile.getPath());
        // The view with id video_layout inside thumbView is shown, while the view held in the
        // video_layout field and the loading view are hidden.
        this.thumbView.findViewById(R.id.video_layout).setVisibility(View.VISIBLE);
        this.video_layout.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
        // The vault keeps the video's head encrypted apart; it is put back before playing, as
        // displayVideo does.
        this.videoFile.getDisplayFile();
        // The player gets the original file's path, not the display file's.
        this.videoView.setVideoPath(tmpFile.getPath());
        this.videoView.requestFocus();
        this.videoView.start();
        // Stored so adapter code such as ShowControllerTask can reach the playing view's media
        // controller.
        this.owner.currentVideoView = this.videoView;
        LogUtil.logWarning("likun", "play click videoView.start()");
    }
}
