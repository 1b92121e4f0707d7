/*
 * Caches the name TextView of one row so that UsernameAdapter.getView can reuse it for recycled
 * rows.
 */
package com.dradavan.lynx.user.ui;

import android.widget.TextView;

class UsernameViewHolder {
    final UsernameAdapter adapter;

    UsernameViewHolder(UsernameAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
}
