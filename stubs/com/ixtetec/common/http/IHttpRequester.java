// Stand-in for the SDK's HTTP requester interface com.ixtetec.common.http.IHttpRequester (not
// available), with its result codes.
package com.ixtetec.common.http;

import com.ixtetec.common.protocol.ProtocolRequest;

public interface IHttpRequester {

    enum ResultCode {
        SUCCESS,
        STEAMCHANGE,
        NETWORK_ERROR,
        SERVER_ERROR,
        CANCELLED
    }

    void request(ProtocolRequest request);
}
