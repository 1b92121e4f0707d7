/*
 * Contract with one method that hands a ListCallbackWithItems to onEvent.
 */
package com.dradavan.lynx.download;

public interface EventListener {
    void onEvent(ListCallbackWithItems listener);
}
