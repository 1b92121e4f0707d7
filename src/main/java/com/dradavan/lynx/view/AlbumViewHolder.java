/*
 * Holds one album row's name view and reports taps on the whole row to the owning adapter's
 * listener, with the row's layout position.
 */
package com.dradavan.lynx.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradavan.lynx.R;

class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  TextView name;

  final AlbumAdapter adapter;

  public AlbumViewHolder(AlbumAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    name = (TextView) view.findViewById(R.id.album_name);

    itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // The listener is read on each tap, so one set after the row was created still takes effect.
    if (adapter.listener != null) {
      adapter.listener.onItemClick(v, getLayoutPosition());
    }
  }
}
