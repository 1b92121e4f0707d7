/*
 * Turns the reply to a CancelShareRequest into exactly one ProgressListener call, chosen by the
 * transport result and the status code.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.CommonDataResponse;

class ToggleHandler extends Listener<CommonDataResponse> {
    final HistoryManager manager;
    final ProgressListener callback;
    final int index;
    final boolean flag;

    ToggleHandler(HistoryManager manager, ProgressListener callback, int index,
            boolean flag) {
        this.manager = manager;
        this.callback = callback;
        this.index = index;
        this.flag = flag;
    }

    public void onToggleResult(Notifier notifier, CommonDataResponse response, Result result) {
        if (result.getCode() == ResultCode.SUCCESS) {
            switch (response.getStatus().getCode()) {
                case 0:
                    callback.onUpdate(index, flag);
                    break;
                case 999:
                    callback.onPause();
                    break;
                // Example: a successful reply with status 7 calls onEnd. The stored index and flag
                // are passed on only for status 0.
                default:
                    callback.onEnd();
                    break;
            }
        } else {
            // A transport failure calls onBegin without reading the response.
            callback.onBegin();
        }
    }

    @Override
    public void onResult(Notifier notifier, CommonDataResponse response, Result result) {
        // onResult only forwards, so onToggleResult holds all of the handling.
        onToggleResult(notifier, response, result);
    }
}
