/*
 * Loads a PhotoFile's image as a blurred head picture for an ImageView. It uses the local original
 * or raw file when either exists. Otherwise it dispatches a DownloadThumbnailRequest whose
 * BlurCallback writes the result into the blurred field. On API 17 and above the bitmap then goes
 * through a RenderScript Gaussian blur. The cache key is the file hash plus "blur", so blurred and
 * plain versions of one photo are cached apart.
 */
package com.dradavan.lynx.util.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dradavan.lynx.LynxApplication;
import com.dradavan.lynx.R;
import com.dradavan.lynx.request.DownloadThumbnailRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.view.gallery.photo.AnimatorPhotoView;

/**
 * Shows a blurred head image. Uses a Gaussian blur on API 17 and above.
 */
public class BlurredHeadLoader extends ImageTask {

    /**
     * Package-visible so that BlurCallback can read the file path and write blurred.
     */
    PhotoFile source;
    Bitmap blurred;

    public BlurredHeadLoader(ImageView view, PhotoFile source) {
        super(view, source.getHash() + "blur");
        this.source = source;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blur(Bitmap input, Context context) {
        Bitmap result = Bitmap.createBitmap(input.getWidth(),
            input.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur intrinsicBlur =
            ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        if (input.getConfig() == null) {
            return input;
        }
        Allocation inputAlloc = Allocation.createFromBitmap(rs, input);
        Allocation outputAlloc = Allocation.createFromBitmap(rs, result);

        intrinsicBlur.setRadius(7f);
        intrinsicBlur.setInput(inputAlloc);
        intrinsicBlur.forEach(outputAlloc);
        outputAlloc.copyTo(result);

        input.recycle();
        rs.destroy();

        return result;
    }

    @Override
    public void showPlaceholder() {
        view.setImageResource(R.drawable.album_default_head);
    }

    @Override
    public void showDrawable(Drawable d) {
        // A rotatable view is given the source file before the drawable is set.
        if (view instanceof AnimatorPhotoView) {
            AnimatorPhotoView photoView = (AnimatorPhotoView) view;
            photoView.setRotatable(source);
        }
        super.showDrawable(d);
    }

    @Override
    public Bitmap loadBitmap() {
        Bitmap bmp = null;
        if (source.getOriginalFile().exists()
            || source.getRawFile().exists()) {
            bmp = source.loadBitmap();
        }
        if (bmp == null && !TextUtils.isEmpty(source.getOriginalPath())) {
            bmp = fetchSource();
        }
        if (bmp != null && Build.VERSION.SDK_INT >= 17) {
            bmp = blur(bmp, LynxApplication.getInstance());
        }
        return bmp;
    }

    /**
     * Returns whatever blurred holds once execute returns: the callback's thumbnail if it has
     * already run, otherwise the earlier value, which may be null.
     */
    private Bitmap fetchSource() {
        RequestDispatcher.execute(new DownloadThumbnailRequest(source
            .getOriginalPath(), new BlurCallback(this)));
        return blurred;
    }
}
