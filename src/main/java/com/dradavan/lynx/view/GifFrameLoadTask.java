package com.dradavan.lynx.view;

import com.dradavan.lynx.gif.GifMovie;
import com.dradavan.lynx.util.HideFileManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a GIF file off the UI thread and posts the decoded frame back to the view.
 */
class GifFrameLoadTask implements Runnable {
  /**
   * When true the file is read as-is; when false it goes through HideFileManager.decryptStream.
   */
  private boolean compressed;
  private boolean cancelled;

  final GifView gifView;
  private final String path;

  public GifFrameLoadTask(GifView gifView, String path) {
    this.gifView = gifView;
    this.path = path;
  }

  public GifFrameLoadTask(GifView gifView, String path, boolean compressed) {
    this.gifView = gifView;
    this.path = path;
    this.compressed = compressed;
  }

  /**
   * Stops delivery of the frame and clears any pending messages with what 0.
   */
  public void cancel() {
    cancelled = true;
    gifView.uiHandler.removeMessages(0);
  }

  @Override
  public void run() {
    InputStream is = null;
    try {
      is = compressed ? new FileInputStream(path)
        : HideFileManager.decryptStream(new FileInputStream(path));
    } catch (FileNotFoundException e) {
      // run() cannot throw checked exceptions, so a missing file ends the task without a frame.
      return;
    }

    final GifMovie gif;
    try {
      gif = gifView.decodeStream(is);
    } finally {
      try {
        is.close();
      } catch (IOException ignored) {
      }
    }
    // If cancel() was called during decoding, the decoded frame is dropped.
    if (!cancelled) {
      gifView.uiHandler.post(new GifFrameApplyTask(this, gif));
    }
  }
}
