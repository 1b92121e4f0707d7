// Stand-in for Google Play services com.google.android.gms.common.api.ResultCallback (not on the build classpath).
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
