/*
 * Plays a GIF inside a View. setSource starts a GifFrameLoadTask thread for a URL, and
 * decodeStream turns the bytes into a GifMovie whose frames go through two LRU caches shared by
 * every instance. setMovie stores the movie and computes a fit scale, which onLayout recomputes.
 * onDraw draws frameBitmap centred at that scale, and on the first draw with a movie it starts one
 * GifAnimationTask thread. Other threads reach the UI through uiHandler on the main looper; the
 * volatile currentUrl and loading fields guard against starting duplicate work.
 */
package com.dradavan.lynx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.dradavan.lynx.gif.GifMovie;
import com.dradavan.lynx.gif.cache.BitmapCache;
import com.dradavan.lynx.gif.cache.CacheFrameProvider;
import com.dradavan.lynx.gif.cache.LruBitmapCache;
import com.dradavan.lynx.gif.cache.LruSharedCache;
import com.dradavan.lynx.gif.cache.SharedCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {

    /**
     * Static, so every GifView shares both caches, each sized at 2 * 1024 * 1024 = 2,097,152
     * bytes.
     */
    private static SharedCache sharedCache = new LruSharedCache(2 * 1024 * 1024);
    private static BitmapCache bitmapCache = new LruBitmapCache(2 * 1024 * 1024);

    GifMovie gifMovie;

    SimpleDoneListener startListener;

    private float scale;

    private Paint paint = new Paint();

    private GifAnimationTask loader;
    private GifFrameLoadTask sourceLoader;

    Handler uiHandler;

    Bitmap frameBitmap;

    private volatile String currentUrl;

    private volatile boolean loading;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attr) {
        super(context, attr);
        paint.setAntiAlias(true);
        setFocusable(true);
        uiHandler = new Handler(Looper.getMainLooper(), new GifInvalidateHandler(this));
    }

    /**
     * Reads the whole stream into memory before parsing; a read error truncates the data instead
     * of throwing.
     */
    GifMovie decodeStream(InputStream input) {
        byte[] imageData = readAllBytes(input);
        CacheFrameProvider source = new CacheFrameProvider(bitmapCache, sharedCache);
        GifMovie gif = new GifMovie(source);
        gif.read(imageData);
        return gif;
    }

    /**
     * Starts the animation loop
     */
    private void startDecoding() {
        // The flag keeps one animation thread per view; onDetachedFromWindow resets it so the next
        // draw can start another.
        if (loading) {
            return;
        }

        loading = true;
        loader = new GifAnimationTask(this);
        Thread worker = new Thread(loader);
        worker.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reads the field into a local once, so the null check and stop() act on the same task.
        GifAnimationTask loader = this.loader;
        if (loader != null) {
            loader.stop();
        }
        loading = false;
        startListener = null;
    }

    private void drawFrame(Canvas canvas) {
        if (gifMovie == null) {
            return;
        }

        startDecoding();

        // Reads frameBitmap once, so the null check and the draw use the same bitmap.
        Bitmap cachedBitmap = frameBitmap;
        if (cachedBitmap == null) {
            return;
        }

        canvas.save();
        float scale = this.scale;
        // A scale of 0 draws nothing; setMovie can produce one before layout, when the view's
        // width is 0. Example: a 300x200 view with a 100x50 frame gives sx 3 and sy 4, so the
        // scale is 3 and the offsets are (100 - 100) / 2 = 0 and (66.7 - 50) / 2 ≈ 8.3 in scaled
        // units.
        if (scale > 0) {
            canvas.scale(scale, scale);
            int w = gifMovie.getFrameWidth();
            int h = gifMovie.getFrameHeight();
            canvas.drawBitmap(cachedBitmap,
                    (getWidth() / scale - w) / 2f,
                    (getHeight() / scale - h) / 2f,
                    paint);
        }
        canvas.restore();
    }

    void setMovie(GifMovie movie) {
        gifMovie = movie;
        if (movie != null) {
            int movieWidth = movie.getFrameWidth();
            int movieHeight = movie.getFrameHeight();
            movie.getFrameHeight();
            // A frame dimension of zero or less falls back to a factor of 1; the smaller factor
            // keeps the whole frame visible.
            float sx = movieWidth <= 0 ? 1f : (float) getWidth() / movieWidth;
            float sy = movieHeight <= 0 ? 1f : (float) getHeight() / movieHeight;
            this.scale = Math.min(sx, sy);
        }
        invalidate();
    }


    /**
     * 设置GIF动画源
     *
     * @param source url
     */
    public GifView setSource(String source) {
        // Setting the current URL again does nothing. A new URL cancels the previous loader before
        // a fresh thread starts.
        if (currentUrl == null || !currentUrl.equals(source)) {
            currentUrl = source;
            // cancel pre decoding source
            GifFrameLoadTask loader = this.sourceLoader;
            if (loader != null) {
                loader.cancel();
            }
            this.sourceLoader = new GifFrameLoadTask(this, source);
            Thread worker = new Thread(sourceLoader);
            worker.start();
        }
        return this;
    }


    /**
     * 设置GIF动画源
     *
     * @param source   url
     * @return {@link GifView} 本对象
     */
    public GifView setSource(String source, boolean useCache) {
        if (currentUrl == null || !currentUrl.equals(source)) {
            currentUrl = source;
            // cancel pre decoding source
            GifFrameLoadTask loader = this.sourceLoader;
            if (loader != null) {
                loader.cancel();
            }
            // Same as the one-argument form, except that the useCache flag is handed to the
            // loader.
            this.sourceLoader = new GifFrameLoadTask(this, source, useCache);
            Thread worker = new Thread(sourceLoader);
            worker.start();
        }
        return this;
    }

    /**
     * 从输入流中读取所有GIF数据
     *
     * @param inputStream 输入流
     * @return 从输入流中读取的数据, 包装在一个byte数组中
     */
    private static byte[] readAllBytes(InputStream inputStream) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream(1024);
        byte[] temp = new byte[1024];
        while (true) {
            try {
                int len = inputStream.read(temp);
                if (len < 0) {
                    break;
                } else {
                    bo.write(temp, 0, len);
                }
            } catch (IOException e) {
                break;
            }
        }
        return bo.toByteArray();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (gifMovie != null) {
            int sourceWidth = gifMovie.getFrameWidth();
            int sourceHeight = gifMovie.getFrameHeight();
            // Uses the new bounds rather than getWidth()/getHeight(), which can still hold the old
            // size at this point.
            float sx = sourceWidth <= 0 ? 1f : (float) (right - left) / sourceWidth;
            float sy = sourceHeight <= 0 ? 1f : (float) (bottom - top) / sourceHeight;
            this.scale = Math.min(sx, sy);
        }
    }


    public void setStartListener(SimpleDoneListener startListener) {
        this.startListener = startListener;
    }
}
