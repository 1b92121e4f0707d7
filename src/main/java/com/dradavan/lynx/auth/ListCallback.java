/*
 * Receives the three outcomes that ListPresenter forwards from an access check on a list.
 */
package com.dradavan.lynx.auth;

import java.util.ArrayList;

public interface ListCallback {
    void onLoadStart();

    void onLoaded(ArrayList foods);

    void onLoadError(ArrayList foods);
}
