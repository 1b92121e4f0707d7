/*
 * Loads a share detail through RemoteListLoader and forwards each ListListener callback to one
 * DetailView method, with the loaded ShareDetail going to showDetail.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.ListListener;
import com.dradavan.lynx.download.RemoteListLoader;
import com.dradavan.lynx.download.ResultListener;
import com.dradavan.lynx.net.model.ShareDetail;

public class DetailPresenter implements ListListener {
    private DetailView view;
    private ResultListener source;

    public DetailPresenter(DetailView view) {
        this.view = view;
        source = new RemoteListLoader();
    }

    @Override
    public void onEmpty() {
        view.hideLoading();
    }

    @Override
    public void onLoaded(ShareDetail result) {
        view.showDetail(result);
    }

    public void load(String request) {
        // The request string goes to the loader unchanged, and this presenter is registered as the
        // callback for that load.
        source.handleResult(request, this);
    }

    @Override
    public void onError(String title, String message) {
        view.showMessage(title, message);
    }

    @Override
    public void onDone() {
        view.showContent();
    }

    @Override
    public void onCancel() {
        view.showLoading();
    }
}
