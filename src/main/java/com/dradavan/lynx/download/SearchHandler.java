/*
 * Turns the reply to an UpdateShareRequest into one ViewListener call. Status 0 gets the share
 * code, card and reset flag; every other outcome gets only the card.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.TokenResult;
import com.dradavan.lynx.view.dialog.Card;

class SearchHandler extends Listener<TokenResult> {
    final HistoryManager manager;
    final ViewListener callback;
    final String query;
    final Card view;
    final boolean flag;

    SearchHandler(HistoryManager manager, ViewListener callback, String query,
            Card view, boolean flag) {
        this.manager = manager;
        this.callback = callback;
        this.query = query;
        this.view = view;
        this.flag = flag;
    }

    public void onSearchResult(Notifier notifier, TokenResult response, Result result) {
        if (result.getCode() == ResultCode.SUCCESS) {
            switch (response.getStatus().getCode()) {
                case 0:
                    callback.onViewWith(query, view, flag);
                    break;
                // Every nonzero status, 999 included, lands here and calls onView.
                default:
                    callback.onView(view);
                    break;
            }
        } else {
            // A transport failure ends the same way as a nonzero status, so the listener cannot
            // tell the two apart.
            callback.onView(view);
        }
    }

    @Override
    public void onResult(Notifier notifier, TokenResult response, Result result) {
        // onResult only forwards, so onSearchResult holds all of the handling.
        onSearchResult(notifier, response, result);
    }
}
