/*
 * Callbacks for a tap and a long press on a list item, by position.
 */
package com.dradavan.lynx.view;

import android.view.View;

public interface FileItemListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
