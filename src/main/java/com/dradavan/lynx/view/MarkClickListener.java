/*
 * Toggles the mark on the photo currently shown in the pager, whose index is read from the static
 * PhotoPagerFragment.currentPosition. The selection itself lives in the host activity, through
 * isSelected, select and unselect. The listener flips the fragment's two icons to match, then
 * refreshes the selected-count title and the import button's enabled state.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.sync.model.MediaFile;

class MarkClickListener implements View.OnClickListener {
    final PhotoPagerFragment fragment;

    MarkClickListener(PhotoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MediaFile file = (MediaFile) fragment.pagerAdapter.getItems().get(PhotoPagerFragment.currentPosition);
        if (fragment.activity.isSelected(file)) {
            fragment.activity.unselect(file);
            fragment.selectedIcon.setVisibility(View.GONE);
            fragment.unselectedIcon.setVisibility(View.VISIBLE);
        } else {
            fragment.activity.select(file);
            fragment.selectedIcon.setVisibility(View.VISIBLE);
            fragment.unselectedIcon.setVisibility(View.GONE);
        }
        fragment.updateTitle();
        fragment.updateImportButton();
    }
}
