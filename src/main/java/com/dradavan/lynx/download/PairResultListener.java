/*
 * Contract with one method passing two strings and a FetchListener.
 */
package com.dradavan.lynx.download;

public interface PairResultListener {
    void handlePair(String first, String second, FetchListener result);
}
