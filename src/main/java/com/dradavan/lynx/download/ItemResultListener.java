/*
 * Contract with one method passing an untyped list and a SyncCallback2.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;

public interface ItemResultListener {
    void handleItems(ArrayList items, SyncCallback2 listener);
}
