/*
 * Connects an AccountView to a TaskDispatcher. loadAccount hands this presenter to the dispatcher
 * as its listener, and each callback maps to one view call: onDone shows progress, onCancel hides
 * it, onComplete shows content and onError passes the code and description on as a message.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.CompletionHandler;
import com.dradavan.lynx.download.CompletionListener;
import com.dradavan.lynx.download.TaskDispatcher;

public class AccountPresenter implements CompletionListener {

    private AccountView view;
    private CompletionHandler repository;

    public AccountPresenter(AccountView text) {
        this.view = text;
        this.repository = new TaskDispatcher();
    }

    @Override
    public void onComplete() {
        view.showContent();
    }

    @Override
    public void onError(String code, String description) {
        view.showMessage(code, description);
    }

    /**
     * Registers this presenter as the listener, so the outcome of the task comes back through the
     * callbacks in this class.
     */
    public void loadAccount() {
        repository.execute(this);
    }

    @Override
    public void onDone() {
        view.showProgress();
    }

    @Override
    public void onCancel() {
        view.hideProgress();
    }
}
