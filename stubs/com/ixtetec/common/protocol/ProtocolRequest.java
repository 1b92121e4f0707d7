// Stand-in for the SDK request object com.ixtetec.common.protocol.ProtocolRequest (not available):
// a command with its parameters and a cancelled flag.
package com.ixtetec.common.protocol;

import android.os.Bundle;

public class ProtocolRequest {
    private final String command;
    private final Bundle params;
    private volatile boolean cancelled;

    public ProtocolRequest(String command, Bundle params) {
        this.command = command;
        this.params = params;
    }

    public String getCommand() {
        return command;
    }

    public Bundle getParams() {
        return params;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
