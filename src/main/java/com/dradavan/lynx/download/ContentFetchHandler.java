package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.NoticeResult;

/**
 * Turns an invite reply into exactly one ContentLoadCallback call per result.
 */
class ContentFetchHandler extends Listener<NoticeResult> {
    final ContentFetcher owner;
    final ContentLoadCallback callback;

    ContentFetchHandler(ContentFetcher owner, ContentLoadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onContentResult(Notifier notifier, NoticeResult response, Result result) {
        // On transport failure the body is skipped and onRequestFailed fires.
        if (result.getCode() == ResultCode.SUCCESS) {
            // Status 0 delivers the response content. Each listed nonzero code has its own
            // callback, and unlisted codes go to onUnknownCode.
            switch (response.getStatus().getCode()) {
                case 0:
                    String content = response.getContent();
                    callback.onContent(content);
                    break;
                case 2:
                    callback.onCode2();
                    break;
                case 4:
                    callback.onCode4();
                    break;
                case 11:
                    callback.onCode11();
                    break;
                case 12:
                    callback.onCode12();
                    break;
                case 22:
                    callback.onCode22();
                    break;
                case 30:
                    callback.onCode30();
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
    public void onResult(Notifier notifier, NoticeResult response, Result result) {
        onContentResult(notifier, response, result);
    }
}
