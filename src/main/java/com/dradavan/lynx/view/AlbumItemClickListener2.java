/*
 * Opens the detail screen for a tapped album. It reads the GalleryRef at the tapped position in
 * the activity's albums list, passes its name and id as extras, and starts
 * SystemAlbumDetailActivity for a result with request code 666.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.view.View;

import com.dradavan.lynx.sync.model.GalleryRef;

class AlbumItemClickListener2 implements OnAlbumItemClickListener {
    final SystemAlbumActivity activity;

    AlbumItemClickListener2(SystemAlbumActivity systemalbumactivity) {
        activity = systemalbumactivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent i = new Intent(activity,SystemAlbumDetailActivity.class);
        i.putExtra("album_name_key", ((GalleryRef) activity.albums.get(position)).getGalleryName());
        i.putExtra("album_id_key", ((GalleryRef) activity.albums.get(position)).getGalleryId());
        activity.startActivityForResult(i, 666);
    }
}
