/*
 * Hands a list of items to a sync loader and relays completion, errors and state to a PlayerView,
 * with onCancel reaching view.onRetry. The loader is GallerySync when
 * AppConfig.isCurrentUserValid() is true and BackgroundSync otherwise, and it is fixed at
 * construction.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.GallerySync;
import com.dradavan.lynx.download.ItemResultListener;
import com.dradavan.lynx.download.BackgroundSync;
import com.dradavan.lynx.download.SyncCallback2;
import com.dradavan.lynx.util.AppConfig;

import java.util.ArrayList;

public class PlayerPresenter implements SyncCallback2 {
    private PlayerView view;
    private ItemResultListener loader;

    public PlayerPresenter(PlayerView view) {
        this.view = view;
        if (AppConfig.isCurrentUserValid()) loader = new GallerySync();
        else loader = new BackgroundSync();
    }

    @Override
    public void onComplete() {
        view.showContent();
    }

    @Override
    public void onError(String title, String message) {
        view.showMessage(title, message);
    }

    @Override
    public void onDone() {
        view.hideProgress();
    }

    @Override
    public void onCancel() {
        view.onRetry();
    }

    public void loadItems(ArrayList list) {
        // The item count reaches the view before the loader starts.
        view.updateProgress(list.size());
        loader.handleItems(list, this);
    }
}
