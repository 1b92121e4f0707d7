/*
 * Shows the photo pager's controls once showControls posts it: it paints the view pager's
 * background black and makes the top and bottom bars visible.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.R;

class ShowControlsRunnable implements Runnable {
    final PhotoPagerFragment fragment;

    ShowControlsRunnable(PhotoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.viewPager.setBackgroundColor(fragment.getResources().getColor(R.color.black));
        fragment.topPart.setVisibility(View.VISIBLE);
        fragment.bottomPart.setVisibility(View.VISIBLE);
    }
}
