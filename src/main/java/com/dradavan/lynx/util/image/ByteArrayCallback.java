/*
 * Download listener that decodes successful thumbnail bytes into its ByteArrayBitmapLoader's
 * bitmap field. On any other result code it leaves the field unchanged.
 */
package com.dradavan.lynx.util.image;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;

class ByteArrayCallback extends Listener {

    final ByteArrayBitmapLoader owner;

    ByteArrayCallback(ByteArrayBitmapLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Notifier notifier, Object result, Result r) {
        onBytes(notifier, (byte[]) result, r);
    }

    public void onBytes(Notifier notifier, byte[] result, Result r) {
        if (r.getCode() == ResultCode.SUCCESS) {
            // decodeBytes returns null for data it cannot decode, which overwrites any earlier
            // bitmap.
            owner.bitmap = BitmapDecoder.decodeBytes(result);
        }
    }
}
