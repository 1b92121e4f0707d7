/*
 * Backs a RecyclerView with a fixed array of names. Each row is inflated from move_album_item into
 * an AlbumViewHolder, and binding shows names[position] in it. Row taps reach whatever
 * AlbumClickListener was set last.
 */
package com.dradavan.lynx.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dradavan.lynx.R;

public class AlbumAdapter extends RecyclerView.Adapter {
  private Context context;
  private final String[] names;

  /**
   * Package-visible so AlbumViewHolder can read it at click time; while it is null, taps are
   * ignored.
   */
  AlbumClickListener listener;

  public AlbumAdapter(Context context, String[] names) {
    this.context = context;
    this.names = names;
  }

  public void setOnAlbumClickListener(AlbumClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return names.length;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new AlbumViewHolder(this,
        LayoutInflater.from(context).inflate(R.layout.move_album_item, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof AlbumViewHolder) {
      AlbumViewHolder h = (AlbumViewHolder) holder;
      h.name.setText(names[position]);
    }
  }
}
