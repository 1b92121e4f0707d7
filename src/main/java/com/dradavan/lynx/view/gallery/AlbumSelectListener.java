/*
 * Moves the gallery's current item into the album the user taps in a bottom-sheet list, then
 * closes the sheet. The album list and dialog are fixed at construction, while the item is read
 * from the fragment's static currentPosition at click time.
 */
package com.dradavan.lynx.view.gallery;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.view.AlbumClickListener;

import java.util.ArrayList;

class AlbumSelectListener implements AlbumClickListener {
    final ArrayList albums;
    final BottomSheetDialog dialog;
    final GalleryFragment owner;

    AlbumSelectListener(GalleryFragment galleryFragment, ArrayList arrayList, BottomSheetDialog dialog) {
        this.owner = galleryFragment;
        this.albums = arrayList;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View item, int position) {
        ArrayList list = new ArrayList<>();
        list.add(this.owner.items.get(GalleryFragment.currentPosition));
        // position indexes the captured albums list, so it must match the list the sheet shows;
        // only the album id is passed on, with a one-element item list.
        this.owner.albumMoveTask.move(list, ((GalleryEntry) this.albums.get(position)).getId());
        this.dialog.dismiss();
    }
}
