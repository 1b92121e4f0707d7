/*
 * Run after the one-second delay set by RefreshWithDelayClickListener; it resubmits the share URL
 * and the loading dialog's input text to the presenter.
 */
package com.dradavan.lynx.view;

class DelayedReloadTask implements Runnable {
  final RefreshWithDelayClickListener parent;

  DelayedReloadTask(RefreshWithDelayClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.activity.presenter.submit(parent.activity.shareUrl, parent.activity.loadingDialog.getInputText());
  }
}
