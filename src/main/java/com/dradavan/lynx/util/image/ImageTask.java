/*
 * Ties one image load to one ImageView by storing the task in the view's tag under
 * R.id.image_load_task; making a newer task for the same view overwrites that tag, so isCurrent on
 * the older task turns false and its late result is dropped.
 */
package com.dradavan.lynx.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dradavan.lynx.R;

/**
 * One image to load into one ImageView through ImageLoadQueue. key names the bitmap in
 * BitmapCache. The newest task made for a view is remembered on the view, so a slow load that
 * finishes after the view was re-bound is not shown.
 */
public abstract class ImageTask {
    public final ImageView view;
    public final String key;

    public ImageTask(ImageView view, String key) {
        this.view = view;
        this.key = key;
        // Overwrites the tag of any earlier task: a recycled row bound to A and then to B leaves
        // only B current, compared by reference.
        view.setTag(R.id.image_load_task, this);
    }

    /**
     * True while this is the newest task made for its view.
     */
    public boolean isCurrent() {
        return view.getTag(R.id.image_load_task) == this;
    }

    public void showPlaceholder() {
        view.setImageDrawable(null);
    }

    public void showDrawable(Drawable d) {
        view.setImageDrawable(d);
    }

    /**
     * Runs on the queue's worker thread; null when nothing could be loaded.
     */
    public abstract Bitmap loadBitmap();
}
