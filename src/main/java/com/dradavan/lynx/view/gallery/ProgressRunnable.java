/*
 * Starts the image load task for a position when the handler runs it; instantiateItem posts it 600
 * ms after the opening page's entry animation begins.
 */
package com.dradavan.lynx.view.gallery;

import com.dradavan.lynx.util.circularprogressbar.CircularProgressbar;

class ProgressRunnable implements Runnable {
    final GalleryAdapter outer;
    final int position;
    final CircularProgressbar progressBar;

    ProgressRunnable(GalleryAdapter outer, int position, CircularProgressbar progressBar) {
        this.outer = outer;
        this.position = position;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        outer.startProgressTask(position, progressBar);
    }
}
