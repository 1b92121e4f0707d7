package com.dradavan.lynx.view;

/**
 * Receives quota results. "quota" is the used amount and "total" is the capacity.
 */
interface LoginRecordLoadListener {
  void onLoadSucceeded(long quota, long total);

  void onLoadFailed();
}
