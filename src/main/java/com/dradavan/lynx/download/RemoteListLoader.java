/*
 * Loads a shared gallery by share code. handleResult submits a FetchShareGalleryRequest,
 * ListResultCallback vets the response, and results reach the ListListener through posts to the
 * main handler. handleMessage adds one status case on top of BaseHandler, turning the empty-share
 * code into onEmpty.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.request.FetchShareGalleryRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.net.model.ResultStatus;
import com.dradavan.lynx.net.model.ShareDetail;
import com.dradavan.lynx.util.AppConfig;

public class RemoteListLoader extends BaseHandler implements ResultListener {
   private void notifyEmpty(final ListListener listener) {
      AppConfig.getMainHandler().post(new DeliverEmptyRunnable(this,listener));
   }

   void deliverResult(ShareDetail shareFile, ListListener listener) {
      AppConfig.getMainHandler().post(new DeliverResultRunnable(this,listener, shareFile));
   }

   @Override
   public void handleResult(String shareCode, ListListener listener) {
      RequestDispatcher.submit(new FetchShareGalleryRequest(shareCode,new ListResultCallback(this,listener)));
   }

   @Override
   protected boolean handleMessage(ResultStatus result, BaseCallback listener){
      // code 20 reports an empty share
      if(result.getCode() == 20){
         // Posts onEmpty and treats the result as handled.
         notifyEmpty((ListListener) listener);
         return true;
      }
      // Every other status code goes to the base class handling.
      return super.handleMessage(result,listener);
   }
}
