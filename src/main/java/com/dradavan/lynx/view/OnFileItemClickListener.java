/*
 * Callback for a tap on a file cell, given the tapped view and the cell position.
 */
package com.dradavan.lynx.view;

import android.view.View;

public interface OnFileItemClickListener {
    void onItemClick(View view, int i);
}
