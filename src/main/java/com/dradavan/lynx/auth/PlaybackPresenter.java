/*
 * Registers itself with a SizeLoader for a URL through fetch and unregisters through cache. While
 * registered, it forwards completion to PlaybackTarget.start and progress values to seek.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.ListenerRegistry;
import com.dradavan.lynx.download.SizeLoader;
import com.dradavan.lynx.download.TaskListener;

public class PlaybackPresenter implements TaskListener {

    private PlaybackTarget playback;
    private ListenerRegistry repository;

    public PlaybackPresenter(PlaybackTarget text) {
        this.playback = text;
        this.repository = new SizeLoader();
    }

    @Override
    public void onComplete() {
        playback.start();
    }

    @Override
    public void onProgress(long percent) {
        // The long value is passed straight to seek, with no scaling.
        playback.seek(percent);
    }

    public void fetch(String url) {
        repository.addListener(url, this);
    }

    public void cache(String url) {
        repository.removeListener(url, this);
    }
}
