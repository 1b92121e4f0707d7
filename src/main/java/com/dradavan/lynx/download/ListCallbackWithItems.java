/*
 * Receives an untyped item list, for example from FavoriteListDeliverTask.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;

public interface ListCallbackWithItems extends BaseCallback {
    void onItems(ArrayList list);
}
