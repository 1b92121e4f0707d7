// Stand-in for the SDK callback com.ixtetec.common.protocol.RequestCallback (not available).
package com.ixtetec.common.protocol;

import android.os.Bundle;

import com.ixtetec.common.http.IHttpRequester;

public abstract class RequestCallback {
    public RequestCallback() {
    }

    public abstract void onProgressChanged(long previousSize, long nowSize);

    public abstract void onCompleted(Bundle response, IHttpRequester.ResultCode resultCode);
}
