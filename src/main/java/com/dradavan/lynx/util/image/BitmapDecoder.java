/*
 * Decodes images into memory-bounded Bitmaps and makes video thumbnails. decodeFile, decodeBytes
 * and decodeFileDirect each read their source twice. The first pass decodes bounds only, filling
 * outWidth and outHeight. calcSampleSize and toPowerOfTwo turn those bounds into an inSampleSize
 * aimed at a 384 side and about 230400 pixels, and the second pass decodes at that size.
 * makeVideoThumb uses ThumbnailUtils on API 8 and above. Below that it pulls a frame by reflection
 * and crops it to 384 square through scaleToFit and cropToFit, whose option bits control upscaling
 * and recycling.
 */
package com.dradavan.lynx.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import com.dradavan.lynx.util.HideFileManager;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class BitmapDecoder {

    /**
     * Rounds the raw factor from calcSampleSize up: to a power of two up to 8, and to a multiple
     * of 8 above that. For example, 5 becomes 8 (1, 2, 4, 8), 13 becomes 8*(20/8) = 16, and 0 or 1
     * stays 1.
     */
    private static int toPowerOfTwo(BitmapFactory.Options options,
        int minSideLength, int maxNumOfPixels) {
        int w = calcSampleSize(options, minSideLength, maxNumOfPixels);
        int p;
        if (w <= 8) {
            p = 1;
            while (p < w) {
                p = p << 1; // round up to the next power of two
            }
        } else {
            p = 8 * ((w + 7) / 8);
        }
        return p;
    }

    /**
     * Picks the scale from the shorter side: a portrait source uses width/srcWidth, otherwise
     * height/srcHeight. It always adds OPTION_NO_UPSCALE, so cropToFit takes its scale-and-crop
     * branch. A null source gives null.
     */
    private static Bitmap scaleToFit(Bitmap source, int width, int height,
        int options) {
        if (source == null)
            return null;
        float scale = source.getWidth() < source.getHeight() ? (float) width
            / source.getWidth() : (float) height / source.getHeight();
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        return cropToFit(m, source, width, height, options | OPTION_NO_UPSCALE);
    }

    /**
     * Option bits are combined with |. RECYCLE_INPUT lets cropToFit recycle the bitmap it was
     * given.
     */
    private static final int OPTION_RECYCLE_INPUT = 2;

    /**
     * With NO_UPSCALE set, a source smaller than the target is scaled rather than centred on a
     * blank canvas.
     */
    private static final int OPTION_NO_UPSCALE = 1;

    /**
     * Returns a targetWidth by targetHeight bitmap cut from the centre of source.
     */
    private static Bitmap cropToFit(Matrix m, Bitmap source, int targetWidth,
        int targetHeight, int options) {
        boolean noUpscale = (options & OPTION_NO_UPSCALE) != 0;
        boolean recycle = (options & OPTION_RECYCLE_INPUT) != 0;

        int deltaX = source.getWidth() - targetWidth;
        int deltaY = source.getHeight() - targetHeight;
        Bitmap result;
        // Centring branch. For example, source 200x500 and target 384x384 give deltaX -184 → 0 and
        // deltaY 116 → 58. src is (0,58,200,442), dstX is 92 and dstY is 0, so the middle 200x384
        // strip is drawn centred and the sides stay transparent.
        if (!noUpscale && (deltaX < 0 || deltaY < 0)) {
            // draw source on the center of just sized image
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            result = Bitmap.createBitmap(targetWidth, targetHeight, config);
            Canvas c = new Canvas(result);
            deltaX = Math.max(0, deltaX / 2);
            deltaY = Math.max(0, deltaY / 2);
            Rect src = new Rect(deltaX, deltaY, deltaX
                + Math.min(targetWidth, source.getWidth()), deltaY
                + Math.min(targetHeight, source.getHeight()));
            int dstX = (targetWidth - src.width()) / 2;
            int dstY = (targetHeight - src.height()) / 2;
            Rect dst = new Rect(dstX, dstY, targetWidth - dstX, targetHeight
                - dstY);
            c.drawBitmap(source, src, dst, new Paint());
            if (recycle) {
                source.recycle();
            }
            // Detaches the canvas from result so that only the returned bitmap refers to it.
            c.setBitmap(null);
        } else {
            Bitmap b2 = source;
            float bitmapRatio = (float) source.getWidth()
                / (float) source.getHeight();
            float viewRatio = (float) targetWidth / (float) targetHeight;
            // scale only when the factor is outside [0.9, 1]
            if (bitmapRatio > viewRatio) {
                float scale = (float) targetHeight / (float) source.getHeight();
                if (scale < .9F || scale > 1F) {
                    m.setScale(scale, scale);
                } else {
                    m = null;
                }
            } else {
                float scale = (float) targetWidth / (float) source.getWidth();
                if (scale < .9F || scale > 1F) {
                    m.setScale(scale, scale);
                } else {
                    m = null;
                }
            }
            if (m != null) {
                b2 = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                    source.getHeight(), m, true);
            }
            // The source is recycled only when the caller allowed it and a scaled copy replaced
            // it.
            if (recycle && b2 != source) {
                source.recycle();
            }

            // Centre crop offsets. In the 768x384 example, dx1 is 384, so the crop starts at x =
            // 192.
            int dx1 = Math.max(0, b2.getWidth() - targetWidth);
            int dy1 = Math.max(0, b2.getHeight() - targetHeight);

            result = Bitmap.createBitmap(b2, dx1 / 2, dy1 / 2,
                targetWidth, targetHeight);

            // b2 is freed when the crop produced a new bitmap and b2 is either an intermediate
            // copy or a source the caller allowed to be recycled.
            if (result != b2 && (recycle || b2 != source)) {
                b2.recycle();
            }
        }
        return result;
    }

    /**
     * Decodes an image file after passing its stream through HideFileManager.decryptStream.
     * Returns null on IOException or when the bounds pass finds nothing decodable. The file is
     * opened twice because the bounds pass consumes the first stream.
     */
    public static Bitmap decodeFile(String path) {
        Bitmap bitmap = null;
        InputStream input = null;
        try {
            input = HideFileManager.decryptStream(new FileInputStream(path));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight
            // are filled in.
            BitmapFactory.decodeStream(input, null, options);
            input.close();
            if (isDecodable(options)) {
                input = HideFileManager.decryptStream(new FileInputStream(path));
                // Example: a 4000x3000 image gives initialSize ceil(sqrt(12000000/230400)) = 8 and
                // roundedSize min(10, 7) = 7. Since 7 < 8, the factor is 8, so the decode is
                // 500x375.
                options.inSampleSize = toPowerOfTwo(options, 384, 230400);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeStream(input, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Same two-pass decode as decodeFile, with no decryption step. A fresh ByteArrayInputStream is
     * made for the second pass because the first was read to its end.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        Bitmap bitmap = null;
        InputStream input = null;
        try {
            input = new ByteArrayInputStream(bytes);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);
            input.close();
            if (isDecodable(options)) {
                input = new ByteArrayInputStream(bytes);
                options.inSampleSize = toPowerOfTwo(options, 384, 230400);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeStream(input, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * BitmapFactory leaves outWidth/outHeight at -1 when the bounds pass cannot read the data, and
     * mCancel is set when decoding was cancelled.
     */
    private static boolean isDecodable(BitmapFactory.Options options) {
        return (!options.mCancel && options.outWidth != -1 && options.outHeight != -1);
    }

    /**
     * Returns a raw sample factor. initialSize is the smallest factor that brings the pixel count
     * under maxPixels, and roundedSize is how many times target fits in the shorter side. The
     * larger of the two wins. A value of -1 disables either limit: target -1 falls back to
     * initialSize, and both -1 give 1. Example: 300x200 gives initialSize 1 and roundedSize 0, so
     * the result is 1.
     */
    private static int calcSampleSize(BitmapFactory.Options options,
        int target, int maxPixels) {
        double w;
        double h;
        w = options.outWidth;
        h = options.outHeight;
        int initialSize;
        if (maxPixels == -1) {
            initialSize = 1;
        } else {
            double n = w * h;
            initialSize = (int) Math.ceil(Math.sqrt(n / maxPixels));
        }
        int roundedSize;
        if (target == -1) {
            roundedSize = 128;
        } else {
            roundedSize = (int) Math.min(Math.floor(w / target),
                Math.floor(h / target));
        }
        if (roundedSize < initialSize) {
            // Return the larger one when there is no overlapping zone.
            return initialSize;
        }
        if (maxPixels == -1 && target == -1) {
            return 1;
        } else if (target == -1) {
            return initialSize;
        } else {
            return roundedSize;
        }
    }

    /**
     * Same as decodeFile, but reads the file without HideFileManager.decryptStream.
     */
    static Bitmap decodeFileDirect(String path) {
        // Plain FileInputStream, so the bytes are decoded as they sit on disk; otherwise the same
        // two passes and null on failure as decodeFile.
        Bitmap bitmap = null;
        InputStream input = null;
        try {
            input = new FileInputStream(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);
            input.close();
            if (isDecodable(options)) {
                input = new FileInputStream(path);
                options.inSampleSize = toPowerOfTwo(options, 384, 230400);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeStream(input, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns a thumbnail for the video at path, or null when none can be produced.
     */
    public static Bitmap makeVideoThumb(String path) {
        Bitmap bitmap = null;
        // ThumbnailUtils is used only from API 8. Earlier releases fall back to retrieveFrame,
        // whose frame is cropped to 384 square and then recycled.
        if (Build.VERSION.SDK_INT < 8) {
            bitmap = retrieveFrame(path);
            if (bitmap != null) {
                bitmap = BitmapDecoder.scaleToFit(bitmap, 384, 384,
                    OPTION_RECYCLE_INPUT);
            }
        } else {
            bitmap = ThumbnailUtils.createVideoThumbnail(path,
                MediaStore.Images.Thumbnails.MINI_KIND);
        }
        return bitmap;
    }

    /**
     * MediaMetadataRetriever is reached only through reflection. Any exception along the way is
     * printed and the method returns null. The finally block still invokes release on any instance
     * that was created, including after a successful return.
     */
    private static Bitmap retrieveFrame(String path) {
        Class<?> clazz = null;
        Object instance = null;
        try {
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            instance = clazz.newInstance();

            Method method = clazz.getMethod("setDataSource", String.class);
            method.invoke(instance, path);

            // Up to API 9 the frame comes from captureFrame. Later releases first try
            // getEmbeddedPicture, decoding any embedded artwork, and fall back to getFrameAtTime
            // when there is none or it does not decode.
            if (Build.VERSION.SDK_INT <= 9) {
                // getFrameAtTime for API level >= 10
                return (Bitmap) clazz.getMethod("captureFrame")
                    .invoke(instance);
            } else {
                byte[] data = (byte[]) clazz.getMethod("getEmbeddedPicture")
                    .invoke(instance);
                if (data != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
                        data.length);
                    if (bitmap != null)
                        return bitmap;
                }
                return (Bitmap) clazz.getMethod("getFrameAtTime").invoke(
                    instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (instance != null) {
                    clazz.getMethod("release").invoke(instance);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
