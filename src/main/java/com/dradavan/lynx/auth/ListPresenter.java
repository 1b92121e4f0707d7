/*
 * Runs an access check on a list and a token through an AccessChecker and relays the outcome to a
 * ListCallback. onUnavailable becomes onLoadStart, onAllowed becomes onLoaded and onRestricted
 * becomes onLoadError, and the last two pass the list along.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.AccessCheck;
import com.dradavan.lynx.download.AccessChecker;
import com.dradavan.lynx.download.AccessResultListener;

import java.util.ArrayList;

public class ListPresenter implements AccessResultListener {

    private ListCallback view;
    private AccessCheck repository;

    public ListPresenter(ListCallback text) {
        this.view = text;
        this.repository = new AccessChecker();
    }

    @Override
    public void onUnavailable() {
        // With a null view, each callback drops the result without calling anything.
        if (view != null) {
            view.onLoadStart();
        }
    }

    @Override
    public void onAllowed(ArrayList foods) {
        if (view != null) {
            view.onLoaded(foods);
        }
    }

    public void load(ArrayList foods, String token) {
        repository.checkAccess(foods, token, this);
    }

    @Override
    public void onRestricted(ArrayList foods) {
        if (view != null) {
            view.onLoadError(foods);
        }
    }
}
