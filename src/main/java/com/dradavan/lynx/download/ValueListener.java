/*
 * Contract with one method passing an orientation string and a ScanCallback.
 */
package com.dradavan.lynx.download;

public interface ValueListener {
    void handleValue(String orientation, ScanCallback direction);
}
