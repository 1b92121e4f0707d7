// Stand-in for the SDK request object com.ixtetec.common.protocol.ProtocolRequest (not available):
// a command and a cancelled flag.
package com.ixtetec.common.protocol;

public class ProtocolRequest {
    private final String command;
    private volatile boolean cancelled;

    public ProtocolRequest(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
