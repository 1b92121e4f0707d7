/*
 * Computes a path's total size on a new thread for each addListener call and posts the result to
 * the listener through the main handler. removeListener likewise starts a PathListenerTask on its
 * own thread.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.AppConfig;

public class SizeLoader implements ListenerRegistry {
   void notifySize(long size, final TaskListener listener) {
      AppConfig.getMainHandler().post(new ProgressTask(this,listener,size));
   }

   final void notifyFailure(final TaskListener listener) {
      AppConfig.getMainHandler().post(new CompleteTask(this,listener));
   }

   @Override
   public void addListener(String path,TaskListener listener){
      new Thread(new SizeComputeRunnable(this,path,listener)).start();
   }

   @Override
   public void removeListener(String path, TaskListener listener) {
      new Thread(new PathListenerTask(this,path,listener)).start();
   }
}
