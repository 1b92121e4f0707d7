/*
 * Receives the ResponseData that TipsPresenter loads, plus error and completion signals.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.net.model.ResponseData;

public interface TipsQueryListener {
    void onResult(ResponseData update);

    void onError(String title, String message);

    void onDone();

    void onCancel();
}
