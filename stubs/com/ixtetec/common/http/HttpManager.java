// Stand-in for the SDK's HTTP dispatcher com.ixtetec.common.http.HttpManager (not available).
// There is no transport; cancel marks the request cancelled.
package com.ixtetec.common.http;

import com.ixtetec.common.protocol.ProtocolRequest;

public final class HttpManager {
    private HttpManager() {
    }

    public static void cancel(ProtocolRequest request) {
        if (request != null) {
            request.cancel();
        }
    }
}
