/*
 * Contract with one method passing an untyped list and a SyncListener.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;

public interface ListResultListener {
    void handleList(ArrayList list, SyncListener listener);
}
