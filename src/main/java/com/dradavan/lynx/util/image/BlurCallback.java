/*
 * Download listener for a BlurredHeadLoader. On success it turns the downloaded bytes into a
 * thumbnail for the loader's PhotoFile and stores it in the loader's blurred field. On any other
 * result code it leaves that field unchanged.
 */
package com.dradavan.lynx.util.image;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.util.HideFileManager;

import java.io.File;

class BlurCallback extends Listener {

    final BlurredHeadLoader owner;

    BlurCallback(BlurredHeadLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Notifier notifier, Object result, Result r) {
        // The result is cast to byte[]; any other payload type throws ClassCastException here.
        onBytes(notifier, (byte[]) result, r);
    }

    public void onBytes(Notifier notifier, byte[] result, Result r) {
        if (r.getCode() == ResultCode.SUCCESS) {
            // Stores the thumbnail without blurring; BlurredHeadLoader.loadBitmap applies the blur
            // afterwards.
            owner.blurred = HideFileManager.createThumbFromBytes(new File(
                owner.source.getFilePath()), result);
        }
    }
}
