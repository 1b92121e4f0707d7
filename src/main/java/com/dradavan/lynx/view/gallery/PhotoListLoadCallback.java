/*
 * Replaces the gallery's item list when a query delivers pages, handling delivered and refreshed
 * pages the same way. The list becomes the items of both the fragment and the adapter, the pager
 * jumps to the clamped current position, and the title and buttons follow. A null or empty list
 * changes nothing.
 */
package com.dradavan.lynx.view.gallery;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.auth.FileQueryListener;
import com.dradavan.lynx.util.DialogHelper;

import java.util.ArrayList;

class PhotoListLoadCallback implements FileQueryListener {
    final GalleryFragment owner;

    PhotoListLoadCallback(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void onPagesDelivered(ArrayList list, int page, int total) {
        if (list != null && list.size() != 0) {
            // The fragment's items is set first; the position, title and buttons are then taken
            // from it.
            this.owner.items = list;
            this.owner.adapter.setItems(this.owner.items);
            // Restores the static currentPosition without animation, capped to the last index of
            // the new list.
            int position = Math.min(GalleryFragment.currentPosition, list.size() - 1);
            this.owner.viewPager.setCurrentItem(position, false);
            this.owner.updateTitle(position);
            this.owner.updateButtons((PhotoFile) this.owner.items.get(position));
        }
    }

    @Override
    public void onPagesRefreshed(ArrayList list, int page, int total) {
        if (list != null && list.size() != 0) {
            this.owner.items = list;
            this.owner.adapter.setItems(this.owner.items);
            // With currentPosition 7 and a new list of 5 items, the position becomes 4.
            int position = Math.min(GalleryFragment.currentPosition, list.size() - 1);
            this.owner.viewPager.setCurrentItem(position, false);
            this.owner.updateTitle(position);
            this.owner.updateButtons((PhotoFile) this.owner.items.get(position));
        }
    }

    @Override
    public void onError(String code, String message) {
    }

    @Override
    public void onCancel() {
        // A cancel shows the account exception dialog, while onError and onDone do nothing.
        DialogHelper.showAccountExceptionDialog(this.owner.getActivity());
    }

    @Override
    public void onDone() {
    }
}
