package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.NoticeResult;

/**
 * Turns an invite reply into exactly one ContentCallback call per result.
 */
class ContentFetchHandler extends Listener<NoticeResult> {
    final ContentFetcher owner;
    final ContentCallback callback;

    ContentFetchHandler(ContentFetcher owner, ContentCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onContentResult(Notifier notifier, NoticeResult response, Result result) {
        // On transport failure the body is skipped and hideLoading fires.
        if (result.getCode() == ResultCode.SUCCESS) {
            // Status 0 delivers the response content. Each listed nonzero code has its own
            // callback, and unlisted codes go to hideError.
            switch (response.getStatus().getCode()) {
                case 0:
                    String content = response.getContent();
                    callback.onTitle(content);
                    break;
                case 2:
                    callback.onRefresh();
                    break;
                case 4:
                    callback.onRetry();
                    break;
                case 11:
                    callback.onDone();
                    break;
                case 12:
                    callback.onCancel();
                    break;
                case 22:
                    callback.onStart();
                    break;
                case 30:
                    callback.onLoading();
                    break;
                case 999:
                    callback.onStop();
                    break;
                default:
                    callback.hideError();
                    break;
            }
        } else {
            callback.hideLoading();
        }
    }

    @Override
    public void onResult(Notifier notifier, NoticeResult response, Result result) {
        onContentResult(notifier, response, result);
    }
}
