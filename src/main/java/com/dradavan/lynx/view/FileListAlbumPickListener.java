/*
 * Handles a pick in the album sheet: it moves the selected files into the tapped album, ends
 * multi-select and closes the sheet.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.sync.model.GalleryEntry;

import java.util.ArrayList;

class FileListAlbumPickListener implements AlbumClickListener {
    final FileListActivity activity;
    final ArrayList albums;
    final android.support.design.widget.BottomSheetDialog dialog;

    FileListAlbumPickListener(FileListActivity activity, ArrayList albums, android.support.design.widget.BottomSheetDialog dialog) {
        this.activity = activity;
        this.albums = albums;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The selection is copied into a new list, because finishing the action mode clears the
        // adapter's selection.
        ArrayList selected = new ArrayList();
        selected.addAll(this.activity.adapter.getSelectedItems());
        // position indexes the albums list given at construction, so that list must match the
        // sheet's item order.
        this.activity.refreshTask.move(selected, ((GalleryEntry)this.albums.get(position)).getId());
        if(this.activity.actionMode != null) {
            this.activity.actionMode.finish();
        }

        this.dialog.dismiss();
    }
}
