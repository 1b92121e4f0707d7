package com.dradavan.lynx.view.gallery.photo;

/**
 * An item a photo view can show turned: PhotoFile gives the rotation stored for it (hideFile
 * column "rotate").
 */
public interface PhotoItem {
    int getRotation();
}
