/*
 * Completion hook that both sync handlers post to the main handler once a batch finishes.
 */
package com.dradavan.lynx.download;

public interface SyncCallback2 extends BaseCallback {

   void onComplete();
}
