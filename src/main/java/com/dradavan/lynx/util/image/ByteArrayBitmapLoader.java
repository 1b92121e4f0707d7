/*
 * ImageTask that shows a default picture and loads its bitmap by downloading a thumbnail
 * identified by the task key. ByteArrayCallback decodes the result into the bitmap field.
 */
package com.dradavan.lynx.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.request.DownloadThumbnailRequest;
import com.dradavan.lynx.request.RequestDispatcher;

public class ByteArrayBitmapLoader extends ImageTask {

    Bitmap bitmap;

    /**
     * fileToken serves both as the cache key and as the identifier passed to
     * DownloadThumbnailRequest.
     */
    public ByteArrayBitmapLoader(ImageView view, String fileToken) {
        super(view, fileToken);
    }

    @Override
    public void showPlaceholder() {
        view.setImageResource(R.drawable.album_default_pic);
    }

    @Override
    public Bitmap loadBitmap() {
        RequestDispatcher.execute(new DownloadThumbnailRequest(key,
            new ByteArrayCallback(this)));
        // Returns the field as it stands after dispatch; it is still null if the callback has not
        // stored a bitmap.
        return bitmap;
    }

}
