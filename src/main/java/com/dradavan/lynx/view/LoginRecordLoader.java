/*
 * Builds a quota request wired to LoginRecordCallback and hands it to RequestDispatcher; the
 * result reaches the given listener through that callback.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.request.QuotaRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.QuotaResponse;

public class LoginRecordLoader {

  public LoginRecordLoader() {

  }

  public void loadLoginRecords(LoginRecordLoadListener listener) {
    final Listener<QuotaResponse> callback = new LoginRecordCallback(this, listener);
    final QuotaRequest request = new QuotaRequest(callback);
    RequestDispatcher.submit(request);
  }
}
