/*
 * Contract with one method passing an orientation string and a RequestCallback.
 */
package com.dradavan.lynx.download;

public interface SelectionListener {
    void handleSelection(String orientation, RequestCallback direction);
}
