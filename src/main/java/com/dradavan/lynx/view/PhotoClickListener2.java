/*
 * Back button handler for the photo pager. It finds the page view for the current file using the
 * id that PhotoPagerAdapter.itemId gives it. If that page is tagged "animatorimage" and holds an
 * AnimatorPhotoView under photo_view, the adapter's exitPhotoView runs with that view; in every
 * other case, including a missing page, closeFragment is called.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.view.gallery.photo.AnimatorPhotoView;

class PhotoClickListener2 implements View.OnClickListener {
    final PhotoPagerFragment fragment;

    PhotoClickListener2(PhotoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MediaFile file = (MediaFile) fragment.pagerAdapter.getItems().get(PhotoPagerFragment.currentPosition);
        int i = PhotoPagerAdapter.itemId(file);
        View view1 = fragment.viewPager.findViewById(i);
        if (view1 != null && view1.getTag() != null && view1.getTag().equals("animatorimage")) {
            View view2 = view1.findViewById(R.id.photo_view);
            if (view2 == null || !(view2 instanceof AnimatorPhotoView))
                fragment.pagerAdapter.closeFragment();
            else
                fragment.pagerAdapter.exitPhotoView(view2);
            return;
        } else {
            fragment.pagerAdapter.closeFragment();
            return;
        }
    }
}
