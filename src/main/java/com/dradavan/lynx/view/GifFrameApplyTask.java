/*
 * Posted to the UI thread with a decoded movie. It fires the view's start listener and clears it,
 * so the listener runs once, then hands the movie to the view.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.gif.GifMovie;

class GifFrameApplyTask implements Runnable {
  final GifFrameLoadTask task;
  final GifMovie frame;

  GifFrameApplyTask(GifFrameLoadTask task, GifMovie frame) {
    this.task = task;
    this.frame = frame;
  }

  @Override
  public void run() {
    if (task.gifView.startListener != null) {
      task.gifView.startListener.onDone();
      task.gifView.startListener = null;
    }
    task.gifView.setMovie(frame);
  }
}
