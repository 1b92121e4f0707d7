/*
 * Callback for a tap on an album row, given the tapped view and the row position.
 */
package com.dradavan.lynx.view;

import android.view.View;

public interface OnAlbumItemClickListener {
    void onItemClick(View view, int i);
}
