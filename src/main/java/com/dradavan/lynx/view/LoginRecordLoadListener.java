package com.dradavan.lynx.view;

/**
 * Receives quota results: the capacity, then the used amount.
 */
interface LoginRecordLoadListener {
  void onLoadSucceeded(long total, long used);

  void onLoadFailed();
}
