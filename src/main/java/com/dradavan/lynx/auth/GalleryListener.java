/*
 * Receives the grouped GalleryRef list built by GalleryGroupPresenter.
 */
package com.dradavan.lynx.auth;

import java.util.ArrayList;

public interface GalleryListener {
    void onGalleries(ArrayList galleries);
}
