/*
 * Forwards a long press to PhotoItemListener with the holder's current adapter position and
 * returns true, which consumes the event so no normal click follows.
 */
package com.dradavan.lynx.view;

import android.view.View;

class PhotoLongClickListener implements View.OnLongClickListener {
    final PhotoViewHolder holder;
    final PhotoItemListener listener;

    PhotoLongClickListener(PhotoViewHolder holder, PhotoItemListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        listener.onItemLongClick(holder.getAdapterPosition());
        return true;
    }
}
