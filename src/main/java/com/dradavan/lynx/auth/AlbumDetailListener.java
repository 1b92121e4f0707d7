/*
 * Receives the result of loading a shared album's details: onDetailLoaded with the GalleryInfo on
 * success, otherwise one of the failure callbacks, with onDetailError carrying the code and reason
 * as strings.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.net.model.GalleryInfo;

/**
 * Outcome of a shared-album preview (singlesharegallery), as AlbumDetailPresenter reports it.
 * The server codes are 26 hidden, 17 code not found, 20 space insufficient, 19 and 18 code
 * expired.
 */
public interface AlbumDetailListener {
    void onDetailLoaded(GalleryInfo info);

    void onDetailNetError();

    void onDetailError(String code, String reason);

    void onDetailSessionExpired();

    void onDetailHidden();

    void onExtractCodeNotFound();

    void onSpaceInsufficient();

    void onExtractCodeExpiredA();

    void onExtractCodeExpiredB();
}
