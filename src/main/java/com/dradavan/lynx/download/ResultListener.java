/*
 * Contract with one method passing a result string and a ListListener.
 */
package com.dradavan.lynx.download;

public interface ResultListener {
    void handleResult(String result, ListListener listener);
}
