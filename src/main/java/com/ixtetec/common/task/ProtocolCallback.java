/*
 * Routes the outcome of an HttpTask's request back into that task. Completion first clears the
 * task's running flag. SUCCESS with missing or empty sdkerro text goes to onSuccess, and SUCCESS
 * with any sdkerro text goes to onFailure. STEAMCHANGE goes to onRetry, and every other code goes
 * to onFailure with the raw response.
 */
package com.ixtetec.common.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixtetec.common.http.IHttpRequester;
import com.ixtetec.common.protocol.RequestCallback;
import com.ixtetec.xp.common.util.LogUtil;

final class ProtocolCallback extends RequestCallback
{
    final HttpTask mOwner;

    ProtocolCallback(HttpTask owner)
    {
        super();
        this.mOwner = owner;
    }

    @Override
    public final void onProgressChanged(long previousSize, long nowSize)
    {
        HttpTask.onProgress();
    }

    @Override
    public final void onCompleted(Bundle response, IHttpRequester.ResultCode resultCode)
    {
        this.mOwner.setRunning(false);
        if(resultCode == IHttpRequester.ResultCode.SUCCESS)
        {
            // On SUCCESS the response is read without a null check, so the requester must supply a
            // Bundle here.
            String errorCode = response.getString("sdkerro");

            LogUtil.debug((new StringBuilder("onCompleted errorCode:")).append(errorCode).toString());
            if(TextUtils.isEmpty(errorCode))
            {
                LogUtil.debug("invoke onSuccess");

                this.mOwner.onSuccess(response);
            }
            else
            {
                LogUtil.debug("invoke onFailure");

                this.mOwner.onFailure(response);
            }
        }
        else if(IHttpRequester.ResultCode.STEAMCHANGE == resultCode)
        {
            LogUtil.debug("retry");
            this.mOwner.onRetry();
        }
        else
        {
            LogUtil.debug((new StringBuilder("onCompleted resultCode:")).append(resultCode).toString());

            this.mOwner.onFailure(response);
        }
    }
}
