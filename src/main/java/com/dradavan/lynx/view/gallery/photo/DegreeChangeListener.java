package com.dradavan.lynx.view.gallery.photo;

/**
 * Told by AnimatorPhotoView when the user turns the photo; degree is the new rotation in
 * degrees (0, 90, 180 or 270).
 */
public interface DegreeChangeListener {
    void onDegreeChanged(int degree);
}
