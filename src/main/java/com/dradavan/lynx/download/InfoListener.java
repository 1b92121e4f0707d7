package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.TokenResult;

/**
 * Unlike the other listeners, this one bypasses BaseHandler. Success is onDownloaded; every
 * non-success collapses into onStart (a failed renewal), and the callback is called directly, not
 * posted to the main handler.
 */
class InfoListener extends Listener {
    /**
     * The enclosing handler.
     */
    final FileTransferHandler owner;

    /**
     * The callback from UI.
     */
    final DownloadListener3 callback;

    InfoListener(FileTransferHandler owner, DownloadListener3 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void handleResult(Notifier notifier, TokenResult result, Result result2) {
        if (result2.getCode() == ResultCode.SUCCESS) {
            // Any non-zero status, including ones other handlers treat specially, yields
            // onStart.
            switch (result.getStatus().getCode()) {
                case 0: {
                    callback.onDownloaded(result.getUserName(), result.getToken(), result.getExpireTime());
                    break;
                }
                default: {
                    callback.onStart();
                    break;
                }
            }
        } else {
            callback.onStart();
        }
    }

    @Override
    public void onResult(Notifier notifier, Object result, Result result2) {
        handleResult(notifier, (TokenResult) result, result2);
    }
}
