/*
 * Callback for a tapped album row, given the row view and its position.
 */
package com.dradavan.lynx.view;

import android.view.View;

public interface AlbumClickListener {
  void onItemClick(View view, int position);
}
