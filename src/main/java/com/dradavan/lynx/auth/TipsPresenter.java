/*
 * Requests data through ResourceHandler and passes each ResourceCallback2 event, including the
 * ResponseData result, to a TipsQueryListener unchanged.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.ResourceCallback2;
import com.dradavan.lynx.download.ResourceHandler;
import com.dradavan.lynx.download.UpdateListener;
import com.dradavan.lynx.net.model.ResponseData;

public class TipsPresenter implements ResourceCallback2 {

    private TipsQueryListener listener;
    private UpdateListener source;

    public TipsPresenter(TipsQueryListener listener) {
        this.listener = listener;
        source = new ResourceHandler();
    }

    public void load() {
        // The request starts by calling onUpdate on the handler with this presenter as the
        // callback, so load itself needs no arguments.
        source.onUpdate(this);
    }

    @Override
    public void onResult(ResponseData update) {
        listener.onResult(update);
    }

    @Override
    public void onError(String title, String message) {
        listener.onError(title, message);
    }

    @Override
    public void onDone() {
        listener.onDone();
    }

    @Override
    public void onCancel() {
        listener.onCancel();
    }
}
