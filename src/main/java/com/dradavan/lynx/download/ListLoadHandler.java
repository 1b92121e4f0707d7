/*
 * Turns a share list reply into exactly one ListCallback call. A transport failure gives
 * onRequestFailed, status 0 gives the shares, and each other listed code has its own method.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.ShareListResponse;
import java.util.ArrayList;

class ListLoadHandler extends Listener<ShareListResponse> {
    final HistoryManager manager;
    final ListCallback callback;

    ListLoadHandler(HistoryManager manager, ListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void onListResult(Notifier notifier, ShareListResponse response, Result result) {
        // For any transport result other than SUCCESS, the response is not read at all.
        if (result.getCode() == ResultCode.SUCCESS) {
            // Example: status 17 calls only onCode17, while status 5, which is not listed, calls
            // onUnknownCode.
            switch (response.getStatus().getCode()) {
                case 0:
                    // The shares list is passed on as the response returns it, with no sorting
                    // here.
                    ArrayList shares = response.getShares();
                    callback.onItems(shares);
                    break;
                case 15:
                    callback.onCode15();
                    break;
                case 16:
                    callback.onCode16();
                    break;
                case 17:
                    callback.onCode17();
                    break;
                case 18:
                    callback.onCode18();
                    break;
                case 19:
                    callback.onCode19();
                    break;
                case 20:
                    callback.onCode20();
                    break;
                case 999:
                    callback.onCode999();
                    break;
                default:
                    callback.onUnknownCode();
                    break;
            }
        } else {
            callback.onRequestFailed();
        }
    }

    @Override
    public void onResult(Notifier notifier, ShareListResponse response, Result result) {
        // onResult only forwards here, so onListResult holds all of the handling.
        onListResult(notifier, response, result);
    }
}
