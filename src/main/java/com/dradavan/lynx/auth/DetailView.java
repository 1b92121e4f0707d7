/*
 * Screen calls for showing one ShareDetail, plus content, a titled message, and loading states.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.net.model.ShareDetail;

public interface DetailView {
    void showContent();
    void showMessage(String title, String message);

    void showDetail(ShareDetail post);
    void showLoading();
    void hideLoading();
}
