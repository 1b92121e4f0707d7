package com.dradavan.lynx.view;

/**
 * Receives quota results. "quota" is the capacity (the wire "quota") and "total" the used amount
 * (the wire "used"); MySpaceActivity passes them on crossed, as total and used.
 */
interface LoginRecordLoadListener {
  void onLoadSucceeded(long quota, long total);

  void onLoadFailed();
}
