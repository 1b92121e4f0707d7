/*
 * Handler callback that redraws the GifView for message 1000, the code GifAnimationTask sends per
 * frame; any other message is reported as not handled.
 */
package com.dradavan.lynx.view;

import android.os.Handler;
import android.os.Message;

class GifInvalidateHandler implements Handler.Callback {
  final GifView gifView;

  GifInvalidateHandler(GifView gifView) {
    this.gifView = gifView;
  }

  @Override
  public boolean handleMessage(Message msg) {
    if (msg.what == 1000) {
      gifView.invalidate();
      return true;
    } else {
      return false;
    }
  }
}
