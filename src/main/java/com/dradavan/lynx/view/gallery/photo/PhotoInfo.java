package com.dradavan.lynx.view.gallery.photo;

import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Where a grid thumbnail sits on screen, so the viewer can open from it and close back into it:
 * the cell's rectangle in screen coordinates, its width and height, and how the thumbnail is
 * scaled in the cell.
 */
public class PhotoInfo {
    public final RectF rect;
    public final float width;
    public final float height;
    public final ImageView.ScaleType scaleType;

    public PhotoInfo(RectF rect, float width, float height, ImageView.ScaleType scaleType) {
        this.rect = rect;
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
    }
}
