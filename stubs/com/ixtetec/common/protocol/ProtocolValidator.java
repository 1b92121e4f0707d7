// Stand-in for the SDK check com.ixtetec.common.protocol.ProtocolValidator (not available): a request
// is valid when it exists, names a command and is not cancelled.
package com.ixtetec.common.protocol;

import android.text.TextUtils;

public final class ProtocolValidator {
    private ProtocolValidator() {
    }

    public static boolean isValid(ProtocolRequest request) {
        return request != null && !TextUtils.isEmpty(request.getCommand()) && !request.isCancelled();
    }
}
