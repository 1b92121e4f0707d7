/*
 * Thread body for SizeLoader.addListener: it totals the size under the path with HideFileManager
 * and hands the number to notifySize, which posts it to the main handler.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.HideFileManager;

class SizeComputeRunnable implements Runnable {
   final SizeLoader owner;
   final String path;
   final TaskListener listener;
   SizeComputeRunnable(SizeLoader owner,String path,TaskListener listener) {
      this.owner = owner;
      this.path = path;
      this.listener = listener;
   }
   @Override
   public void run() {
      long size = HideFileManager.getTotalSize(path);
      owner.notifySize(size, listener);
   }
}
