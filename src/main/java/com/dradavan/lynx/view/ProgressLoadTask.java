/*
 * Delayed runnable, posted 600 ms after a photo page's enter animation starts, that begins the
 * full-size load through loadThumbnail. The progress bar is passed along as its view argument.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.util.circularprogressbar.CircularProgressbar;

class ProgressLoadTask implements Runnable {
    final PhotoPagerAdapter adapter;
    final int position;
    final CircularProgressbar progressBar;

    ProgressLoadTask(PhotoPagerAdapter adapter, int position, CircularProgressbar progressBar) {
        this.adapter = adapter;
        this.position = position;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        adapter.loadThumbnail(position, progressBar);
    }
}
