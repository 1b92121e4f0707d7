/*
 * Loads a path through a PathResultListener and maps each NavigationCallback event to a SignInView
 * method: onAccept to showContent, onReject to showLoading, onDone to onSuccess and onCancel to
 * onError. The one-argument constructor picks RemoteLoader when AppConfig.isCurrentUserValid() is
 * true and BackgroundLoader otherwise. The two-argument constructor makes the same choice from its
 * fake flag.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.BackgroundLoader;
import com.dradavan.lynx.download.NavigationCallback;
import com.dradavan.lynx.download.PathResultListener;
import com.dradavan.lynx.download.RemoteLoader;
import com.dradavan.lynx.util.AppConfig;

public class SignInPresenter implements NavigationCallback {
    private SignInView view;
    private PathResultListener listener;

    public SignInPresenter(SignInView view) {
        this.view = view;
        if (AppConfig.isCurrentUserValid()) listener = new RemoteLoader();
        else listener = new BackgroundLoader();
    }

    public SignInPresenter(SignInView view, boolean fake) {
        this.view = view;
        if (fake) listener = new RemoteLoader();
        else listener = new BackgroundLoader();
    }

    @Override
    public void onAccept() {
        view.showContent();
    }

    public void load(String file) {
        listener.handlePath(file, this);
    }

    @Override
    public void onError(String title, String message) {
        view.showMessage(title, message);
    }

    @Override
    public void onReject() {
        view.showLoading();
    }

    @Override
    public void onDone() {
        view.onSuccess();
    }

    @Override
    public void onCancel() {
        view.onError();
    }
}
