// Stand-in for Google Play services com.google.android.gms.common.api.GoogleApiClient (not on the build
// classpath). Holds what the Builder was given; there is no real connection.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
    private final Context context;
    private final FragmentActivity managingActivity;
    private final OnConnectionFailedListener failedListener;
    private final Map<Api<?>, Object> apis;

    GoogleApiClient(Builder builder) {
        this.context = builder.context;
        this.managingActivity = builder.managingActivity;
        this.failedListener = builder.failedListener;
        this.apis = new HashMap<Api<?>, Object>(builder.apis);
    }

    public Context getContext() {
        return context;
    }

    public FragmentActivity getManagingActivity() {
        return managingActivity;
    }

    public OnConnectionFailedListener getFailedListener() {
        return failedListener;
    }

    public boolean hasApi(Api<?> api) {
        return apis.containsKey(api);
    }

    public Object getApiOptions(Api<?> api) {
        return apis.get(api);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        final Context context;
        FragmentActivity managingActivity;
        OnConnectionFailedListener failedListener;
        final Map<Api<?>, Object> apis = new HashMap<Api<?>, Object>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            this.managingActivity = activity;
            this.failedListener = listener;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
