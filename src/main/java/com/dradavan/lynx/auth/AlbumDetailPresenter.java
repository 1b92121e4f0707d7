/*
 * Bridges a RequestHandler to an AlbumDetailListener. load hands a gallery id to the handler with
 * this presenter as the RequestCallback, and each callback the handler fires is forwarded to
 * exactly one listener method. The pairing goes by position rather than by name: for example,
 * onComplete reaches onExtractCodeNotFound, onRetry reaches onSpaceInsufficient and onDone reaches
 * onDetailNetError. Check the listener side when adding or moving a callback.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.RequestCallback;
import com.dradavan.lynx.download.RequestHandler;
import com.dradavan.lynx.download.SelectionListener;
import com.dradavan.lynx.net.model.GalleryInfo;

public class AlbumDetailPresenter implements RequestCallback {

    private AlbumDetailListener listener;
    private SelectionListener source;

    public AlbumDetailPresenter(AlbumDetailListener listener) {
        this.listener = listener;
        // The handler is assigned only here and is kept for the presenter's whole life.
        source = new RequestHandler();
    }

    @Override
    public void onStart() {
        listener.onDetailHidden();
    }

    @Override
    public void onResponse(GalleryInfo galleryInfo) {
        listener.onDetailLoaded(galleryInfo);
    }

    public void load(String galleryId) {
        source.handleSelection(galleryId, this);
    }

    @Override
    public void onError(String title, String message) {
        listener.onDetailError(title, message);
    }

    @Override
    public void onComplete() {
        listener.onExtractCodeNotFound();
    }

    @Override
    public void onRetry() {
        listener.onSpaceInsufficient();
    }

    @Override
    public void onFailure() {
        listener.onExtractCodeExpiredA();
    }

    @Override
    public void onTimeout() {
        listener.onExtractCodeExpiredB();
    }

    @Override
    public void onDone() {
        listener.onDetailNetError();
    }

    @Override
    public void onCancel() {
        listener.onDetailSessionExpired();
    }
}
