/*
 * Caches the three child views of one page row so that PageAdapter.getView skips findViewById on
 * recycled rows.
 */
package com.dradavan.lynx.user.ui;

import android.widget.ImageView;
import android.widget.TextView;

class PageViewHolder {
    final PageAdapter adapter;

    PageViewHolder(PageAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView imageView;
    TextView titleView;
    TextView descView;
}
