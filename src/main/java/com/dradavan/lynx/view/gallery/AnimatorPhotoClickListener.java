/*
 * Handles a tap on the gallery page: it finds the current page's view in the pager by the item's
 * id, then either shows the photo or goes back.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.view.gallery.photo.AnimatorPhotoView;

class AnimatorPhotoClickListener implements View.OnClickListener {
    final GalleryFragment owner;

    AnimatorPhotoClickListener(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void onClick(View v) {
        // The lookup only succeeds if a page view carries the same id that
        // GalleryAdapter.getItemId gives the current item.
        int id = GalleryAdapter.getItemId((PhotoFile) this.owner.adapter.getItems().get(GalleryFragment.currentPosition));
        View view = this.owner.viewPager.findViewById(id);
        // A missing page, or one without the "animatorimage" tag, falls back to goBack.
        if (view == null || view.getTag() == null || !view.getTag().equals("animatorimage")) {
            this.owner.adapter.goBack();
            return;
        }
        View subView = view.findViewById(R.id.photo_view);
        // showPhoto receives the inner photo_view only when it is an AnimatorPhotoView; anything
        // else also goes back.
        if (subView == null || !(subView instanceof AnimatorPhotoView)) {
            this.owner.adapter.goBack();
        } else {
            this.owner.adapter.showPhoto(subView);
        }
    }
}
