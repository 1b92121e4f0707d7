/*
 * Wraps the platform video view so that an attached UniversalMediaController is handed this view
 * as its player and then shown from two places: the overridden start() and a completion listener
 * set in the constructor. Both places read the single mediaController field and do nothing while
 * it is null.
 */
package com.dradavan.lynx.view.gallery.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that drives a UniversalMediaController instead of the platform MediaController: the
 * bar is shown when playback starts and when it completes.
 */
public class UniversalVideoView extends VideoView {

    private UniversalMediaController mediaController;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener is installed in the constructor, and VideoView holds only one completion
        // listener, so a later outside call to setOnCompletionListener replaces it and the bar is
        // no longer shown on completion.
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaController != null) {
                    mediaController.show(0);
                }
            }
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        this.mediaController = controller;
        // Passing null only clears the field; nothing is called on the previously attached
        // controller.
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    public UniversalMediaController getMediaController() {
        return mediaController;
    }

    @Override
    public void start() {
        super.start();
        if (mediaController != null) {
            mediaController.show();
        }
    }
}
