// Stand-in for the "xp" SDK's requester com.ixtetec.xp.common.util.RequestHelper (not available).
// There is no promotion server here, so on its own thread it completes each request through its
// callback as a phone without that server gets it: NETWORK_ERROR with no response, so the caller's
// onFailure runs. It makes up no success, and a request cancelled before its turn is not answered.
package com.ixtetec.xp.common.util;

import com.ixtetec.common.http.IHttpRequester;
import com.ixtetec.common.protocol.ProtocolRequest;
import com.ixtetec.common.protocol.RequestCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RequestHelper {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RequestHelper");
        thread.setDaemon(true);
        return thread;
    });

    public Future<?> request(final ProtocolRequest request, final RequestCallback callback) {
        return EXECUTOR.submit(() -> {
            if (!request.isCancelled()) {
                callback.onCompleted(null, IHttpRequester.ResultCode.NETWORK_ERROR);
            }
        });
    }
}
