/*
 * Callbacks for the share-list request, one method per reply status; ListLoadHandler picks which
 * one to call, and the shares arrive as a raw ArrayList.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;

/**
 * Result of the share list request (sharelist), one callback per status code; see
 * ListLoadHandler. It differs from auth.ListCallback.
 */
public interface ListCallback {
    /** Status 0: the user's shares (ShareItem). */
    void onItems(ArrayList shares);

    void onCode15();

    void onCode16();

    void onCode17();

    void onCode18();

    void onCode19();

    void onCode20();

    /** Session invalid. */
    void onCode999();

    void onUnknownCode();

    /** No reply from the server. */
    void onRequestFailed();
}
