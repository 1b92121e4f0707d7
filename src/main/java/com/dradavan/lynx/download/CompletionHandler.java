/*
 * Starts work whose end is reported through a CompletionListener; TaskDispatcher implements it.
 */
package com.dradavan.lynx.download;

public interface CompletionHandler {
    void execute(CompletionListener listener);
}
