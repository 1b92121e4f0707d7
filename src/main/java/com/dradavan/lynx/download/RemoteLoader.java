/*
 * Checks for an album named by a path for the current user. handlePath enqueues a CacheLookupTask
 * on the TaskQueue, which may call back notifySuccess; both notify methods post their task to the
 * main handler.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.AppConfig;

public class RemoteLoader extends BaseHandler implements PathResultListener {

   final void notifySuccess(final NavigationCallback listener) {
      AppConfig.getMainHandler().post(new ErrorCallbackTask(this, listener));
   }

   final void notifyFailure(final NavigationCallback listener) {
      AppConfig.getMainHandler().post(new CallbackTask(this, listener));
   }

   @Override
   public void handlePath(String path, NavigationCallback listener) {
      TaskQueue.getInstance().enqueue(new CacheLookupTask(this, path, listener));
   }

}
