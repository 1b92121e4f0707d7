/*
 * Runnable that TaskDispatcher.execute puts on TaskQueue; it keeps both the dispatcher and the
 * listener so RemoteCheckCallback can reach them when the answer arrives.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.request.GiveSpaceRequest;
import com.dradavan.lynx.request.RequestDispatcher;

class RemoteCheckTask implements Runnable {
    final TaskDispatcher owner;
    final CompletionListener result;

    RemoteCheckTask(TaskDispatcher owner, CompletionListener result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // Passes a GiveSpaceRequest to RequestDispatcher.execute. The answer arrives in
        // RemoteCheckCallback.
        RequestDispatcher.execute(new GiveSpaceRequest(new RemoteCheckCallback(this)));
    }
}
