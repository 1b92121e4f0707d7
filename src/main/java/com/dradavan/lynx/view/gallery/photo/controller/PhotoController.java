package com.dradavan.lynx.view.gallery.photo.controller;

/**
 * What a full-screen pager page tells its fragment (GalleryFragment, PhotoPagerFragment): taps on
 * a photo, a GIF or a video and the media controller's touches show or hide the top and bottom
 * bars; exitGallery leaves the viewer (GalleryFragment animates back to the grid cell).
 */
public interface PhotoController {

    /** Shows the bars when hidden and hides them when shown. */
    void onToggleBars();

    /** Brings the bars to the given state. */
    void setBarsVisible(boolean visible);

    default void onPhotoClick() {
        onToggleBars();
    }

    /** toggle false leaves the bars as they are. */
    default void onPhotoClick(boolean toggle) {
        if (toggle) {
            onToggleBars();
        }
    }

    default void onVideoClick() {
        onToggleBars();
    }

    default void exitGallery() {
        onToggleBars();
    }
}
