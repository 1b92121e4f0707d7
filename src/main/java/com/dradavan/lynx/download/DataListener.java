/*
 * Contract with one method that hands a HistoryCallback to handleData.
 */
package com.dradavan.lynx.download;

public interface DataListener {
    void handleData(HistoryCallback listener);
}
