// Stand-in for Google Play services com.google.android.gms.common.api.PendingResult (not on the build
// classpath). The stand-in result is already known, so the callback is called at once.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
