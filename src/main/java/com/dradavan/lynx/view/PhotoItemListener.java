/*
 * Receives grid cell clicks, with the image view, and long clicks, by adapter position.
 */
package com.dradavan.lynx.view;

import android.view.View;

public interface PhotoItemListener {
    public void onItemClick(View view, int pos);
    public void onItemLongClick(int pos);
}
