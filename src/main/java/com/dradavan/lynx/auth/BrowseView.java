/*
 * Callbacks for a screen that lists Card items. It covers loading, empty and error states,
 * content, the title and messages, and updates to single items by slug or by list position, along
 * with refresh, retry and lifecycle hooks.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.view.dialog.Card;

import java.util.ArrayList;

public interface BrowseView {
    void showLoading();
    void hideLoading();

    void showEmpty();
    void hideEmpty();
    void showError();

    void showContent();

    /**
     * Takes a raw ArrayList, so the element type is not checked at compile time.
     */
    void showItems(ArrayList cards);
    void showTitle(String title);
    void showMessage(String title, String message);
    void showItemWithState(String slug, Card card, boolean state);
    void showItem(Card card);
    void setFavorite(int position, boolean favorite);

    void onRefresh();
    void onRetry();

    void onStart2();
    void onStop2();
    void onShareFailed();
    void onResume2();
}
