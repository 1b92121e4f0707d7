/*
 * When signalled done, fades the page's thumbnail out and hides its loading and error views, all
 * found inside the captured page view.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

import com.dradavan.lynx.R;
import android.animation.ObjectAnimator;
import com.dradavan.lynx.view.SimpleDoneListener;

class FadeOutPlaceholderCallback implements SimpleDoneListener {
    final GalleryAdapter owner;
    final View view;

    FadeOutPlaceholderCallback(GalleryAdapter galleryAdapter, View view) {
        this.owner = galleryAdapter;
        this.view = view;
    }

    @Override
    public void onDone() {
        new ObjectAnimator();
        // Alpha runs from 1 to 0 over 200 ms; the thumbnail only becomes transparent and keeps its
        // place in the layout.
        ObjectAnimator.ofFloat(this.view.findViewById(R.id.thumb_view), "alpha", new float[]{1.0f, 0.0f}).setDuration(200).start();
        this.view.findViewById(R.id.loading_view).setVisibility(View.INVISIBLE);
        this.view.findViewById(R.id.load_error).setVisibility(View.INVISIBLE);
    }
}
