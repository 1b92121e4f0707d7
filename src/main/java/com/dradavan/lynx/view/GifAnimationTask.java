/*
 * Background loop that steps the GifView's movie and stores each frame in frameBitmap. For each
 * frame it sends message 1000 to the view's handler so the view redraws. The loop runs until
 * stop() is called.
 */
package com.dradavan.lynx.view;

import android.graphics.Bitmap;
import android.os.SystemClock;

class GifAnimationTask implements Runnable {
  private boolean stopped;

  final GifView gifView;
  GifAnimationTask(GifView gifView) {
    this.gifView = gifView;
  }

  private long currentTime() {
    return SystemClock.uptimeMillis();
  }

  public void stop() {
    stopped = true;
  }

  @Override
  public void run() {
    long curTime = 0;
    // The first frame is published at once, without waiting for any delay.
    gifView.gifMovie.advance();
    gifView.frameBitmap = gifView.gifMovie.getFrame();
    gifView.uiHandler.sendEmptyMessageDelayed(1000, 0);

    while (!stopped) {
      curTime = currentTime();

      gifView.gifMovie.advance();
      Bitmap bitmap = gifView.gifMovie.getFrame();

      // The frame is decoded first, and then only the rest of its delay is slept. For example, a
      // 100 ms delay with 30 ms spent decoding sleeps 70 ms; if decoding overran, max(0, …) skips
      // the sleep.
      curTime += gifView.gifMovie.getDelay();
      long chasingTime = Math.max(0, curTime - currentTime());
      try {
        Thread.sleep(chasingTime);
      } catch (InterruptedException e) {
      }
      gifView.frameBitmap = bitmap;
      gifView.uiHandler.sendEmptyMessageDelayed(1000, 0);
    }
  }
}
