// Stand-in for Google Play services com.google.android.gms.common.api.Result (not on the build classpath).
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
