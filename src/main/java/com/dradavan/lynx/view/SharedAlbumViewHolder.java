/*
 * Cache of one shared-album row's child views, filled once in SharedAlbumAdapter.getView when the
 * row is inflated and stored as the row's tag for reuse.
 */
package com.dradavan.lynx.view;

import android.widget.ImageView;
import android.widget.TextView;

class SharedAlbumViewHolder {
    final SharedAlbumAdapter adapter;//所属的Adapter
    ImageView thumbnail;
    TextView albumName;
    TextView countText;
    TextView codeText;
    ImageView remainTimeIcon;
    TextView remainTimeText;
    ImageView moreButton;
    TextView expireText;
    SharedAlbumViewHolder(SharedAlbumAdapter adapter) {
        this.adapter = adapter;
    }
}
