/*
 * Binds one album tile and turns its taps into selection changes plus calls to the owning
 * AlbumListAdapter's listener, sharing the adapter's items and selectedItems. A tap in selection
 * mode toggles the album in selectedItems and its mark overlay. A long press outside selection
 * mode selects it.
 */
package com.dradavan.lynx.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.sync.model.GalleryEntry;

class AlbumItemViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    ImageView coverView;
    TextView nameView;
    TextView fileCountView;
    View markView;
    final AlbumListAdapter adapter;

    public AlbumItemViewHolder(AlbumListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.coverView = (ImageView) view.findViewById(R.id.cover);
        this.nameView = (TextView) view.findViewById(R.id.name);
        this.fileCountView = (TextView) view.findViewById(R.id.file_count);
        this.markView = view.findViewById(R.id.mark);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The layout position indexes adapter.items directly, so items must be in the order the
        // list shows them.
        GalleryEntry entry = (GalleryEntry) adapter.items.get(getLayoutPosition());
        if (adapter.isSelectionMode()) {
            if (adapter.isSelected(entry)) {
                adapter.selectedItems.remove(entry);
                markView.setVisibility(View.INVISIBLE);
            } else {
                adapter.selectedItems.add(entry);
                markView.setVisibility(View.VISIBLE);
            }
        }

        // The selection is updated before the listener runs, so onItemClick already sees the new
        // selectedItems.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, getLayoutPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Here the listener runs first; the entry is added only if selection mode is still off
        // when checked afterwards. Returning true consumes the press, so no click follows.
        if (adapter.listener != null) {
            adapter.listener.onItemLongClick(v, getLayoutPosition());
        }

        if (!adapter.isSelectionMode()) {
            GalleryEntry entry = (GalleryEntry) adapter.items.get(getLayoutPosition());
            adapter.selectedItems.add(entry);
            markView.setVisibility(View.VISIBLE);
        }

        return true;
    }

}
