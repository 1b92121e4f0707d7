/*
 * Forwards a cell click to PhotoItemListener with the cell's image view and the holder's position
 * at click time, which is RecyclerView.NO_POSITION (-1) while updates are pending.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.R;

class PhotoClickListener implements View.OnClickListener {
    final PhotoViewHolder holder;
    final PhotoItemListener listener;

    PhotoClickListener(PhotoViewHolder holder, PhotoItemListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(v.findViewById(R.id.image), holder.getAdapterPosition());
    }
}
