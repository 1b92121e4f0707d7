/*
 * Contract with one method passing a URL string and a PageListCallback.
 */
package com.dradavan.lynx.download;

public interface OptionListener {
    void handleOption(String url, PageListCallback currentList);
}
