/*
 * Callback for a tapped record row, given the row view and its layout position.
 */
package com.dradavan.lynx.view;

import android.view.View;

public interface OnRecordClickListener {
  void onItemClick(View view, int position);
}
