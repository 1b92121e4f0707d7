/*
 * Pager adapter for a full-screen viewer that shows each MediaFile as a video page, an animated
 * GIF page or a zoomable still photo. Each page is keyed in the pager by itemId so background
 * results can find it again. Still photos are decoded off the main thread by LoadImageTask on a
 * shared pool, kept in an LruCache sized to a third of the heap, and handed back through
 * PhotoHandler as what=3 messages. GIFs use CacheCheckTask the same way, and videos start from
 * click listeners or what=2 messages. Exiting runs the photo's exit animation and then pops the
 * fragment through CloseFragmentTask.
 */
package com.dradavan.lynx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradavan.lynx.LynxApplication;
import com.dradavan.lynx.R;
import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.util.circularprogressbar.CircularProgressbar;
import com.dradavan.lynx.util.image.BitmapDecoder;
import com.dradavan.lynx.util.image.ImageLoadQueue;
import com.dradavan.lynx.util.image.ImageLoadRequest;
import com.dradavan.lynx.view.gallery.photo.AnimatorPhotoView;
import com.dradavan.lynx.view.gallery.photo.PhotoInfo;
import com.dradavan.lynx.view.gallery.photo.controller.PhotoController;
import com.dradavan.lynx.view.gallery.video.SystemFileUniversalMediaController;
import com.dradavan.lynx.view.gallery.video.SystemFileUniversalVideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter {

    /**
     * Searched with findViewById(itemId) by showGif, showPhotoById and displayVideo, so each
     * page's root view id must stay equal to its item's itemId.
     */
    private ViewPager viewPager;//注意，这个是ViewPager类，是android-support-v4包的
    /**
     * Raw list of MediaFile objects, cast at each use; setItems replaces the reference rather than
     * copying it.
     */
    ArrayList items = new ArrayList();
    /**
     * Index of the page the viewer opened on. instantiateItem gives that page the entry treatment,
     * and for GIF and photo pages then sets it to -1 so this happens once.
     */
    private int pendingPosition;
    public PhotoController controller;
    /**
     * Keyed by the decimal string of itemId; written from pool threads by cacheBitmap and read on
     * the handler's thread.
     */
    android.support.v4.util.LruCache bitmapCache;

    /**
     * Display width.
     */
    public static int screenWidth = 0;

    /**
     * Display height.
     */
    public static int screenHeight = 0;
    private final int statusReady = 1;
    private final int statusLoading = 2;
    private final int statusDone = 3;
    private final int statusFailed = 4;
    private final int statusIdle = 5;
    /**
     * Static, so every adapter instance shares these five worker threads; the tasks submitted here
     * reply to views only through handler messages.
     */
    private static final ExecutorService threadPool = Executors.newFixedThreadPool(5);
    private PhotoPagerFragment fragment;
    private SystemAlbumDetailActivity albumActivity;
    SystemFileUniversalVideoView videoView = null;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds the
     * adapter; pool tasks post here to reach that thread.
     */
    Handler handler = new PhotoHandler(this);
    private ImageLoadQueue thumbnailQueue = new ImageLoadQueue();

    /**
     * One key listener and one click listener are shared by every photo page; showPhotoById
     * reattaches the key listener after a bitmap arrives.
     */
    private View.OnKeyListener keyListener = new PhotoKeyListener(this);

    private View.OnClickListener clickListener = new PhotoClickListener3(this);

    public PhotoPagerAdapter(ViewPager vp, PhotoController controller, int id,
                             PhotoPagerFragment fragment, SystemAlbumDetailActivity activity) {
        super();
        this.viewPager = vp;
        this.controller = controller;
        pendingPosition = id;
        this.fragment = fragment;
        this.albumActivity = activity;

        // Example: a 256 MiB heap limit gives a cache of about 85 MiB, roughly ten 1080x1920
        // ARGB_8888 bitmaps of 8,294,400 bytes each.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int mCacheSize = maxMemory / 3;

        LogUtil.logWarning("likun", "maxMemory = " + maxMemory + " mCacheSize = " + mCacheSize);

        bitmapCache = new android.support.v4.util.LruCache<String, Bitmap>(
                mCacheSize) {

            @Override
            protected int sizeOf(final String key, final Bitmap value) {
                // Size in bytes, to match the byte-based limit: a 1080-wide ARGB_8888 bitmap has
                // 4320 row bytes, times 1920 rows.
                return value.getRowBytes() * value.getHeight();
            }

        };
    }

    //根据文件绑定IO流.
    public static InputStream openStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public static boolean isGif(MediaFile item) {
        // A true result sends the item down the GIF branch of instantiateItem and PhotoHandler.
        return item.isStatic();
    }

    //此方法在外面也调用了
    public static int itemId(MediaFile item) {
        // Absolute value of the path's hash. It serves both as the page's view id and, as a
        // decimal string, as the bitmap cache key, so both must come from here.
        return Math.abs(item.getPath().hashCode());
    }

    /**
     * Decodes a file scaled down toward screen size. A bounds-only pass reads the dimensions, then
     * a second stream is decoded with inSampleSize. Returns null if the header can't be read or
     * any exception is thrown; it is called from pool threads.
     */
    public static Bitmap loadBitmap(String url) {

        Bitmap b = null;
        BitmapFactory.Options op = null;
        InputStream in = null;
        InputStream err = null;
        File file = new File(url);
        LogUtil.logWarning("likun", "getPhotoBitmap file size() = " + file.length());

        try {
            in = openStream(new File(url));
            op = new BitmapFactory.Options();
            op.inSampleSize = 1;
            op.inJustDecodeBounds = true;

            // With inJustDecodeBounds, only outWidth and outHeight are filled in; the stream is
            // consumed, which is why a second stream is opened below.
            b = BitmapFactory.decodeStream(in, null, op);

            in.close();

            // The screen size is read from the window manager once and kept in the static fields
            // for later calls.
            if (screenWidth == 0) {
                WindowManager wm = (WindowManager) LynxApplication.getInstance()
                        .getSystemService(Context.WINDOW_SERVICE);
                screenWidth = wm.getDefaultDisplay().getWidth();
                screenHeight = wm.getDefaultDisplay().getHeight();
            }

            // The decoder leaves outHeight at -1 when it cannot read the image header.
            if (op.outHeight == -1 || op.outHeight == -1) {
                LogUtil.logWarning("likun", "getPhotoBitmap fail because op.outHeight == -1" +
                        "  + url = " + url + "file size() = " + file.length());
                return null;
            }

            err = openStream(new File(url));
            // Integer division: a 4000x3000 image on a 1080x1920 screen gives hscale 3000/1920 = 1
            // and wscale 4000/1080 = 3, so the sample is 3.
            long hscale = op.outHeight / screenHeight;
            long wscale = op.outWidth / screenWidth;
            long scale = hscale > wscale ? hscale : wscale;

            int sample = (int) scale;

            LogUtil.logWarning("likun", "getImageFromFile hscale =" + hscale + " wscale =" + wscale);
            // Caps the reduction factor at 15, however large the image is.
            if (sample > 15) {
                sample = 15;
            }
            op.inJustDecodeBounds = false;
            op.inPreferredConfig = Bitmap.Config.ARGB_8888;
            op.inDither = false;

            // Zero means the image is smaller than the screen in both directions (e.g. 800x600),
            // so it is decoded with the inSampleSize of 1 set above.
            if (sample == 0) {
                b = BitmapFactory.decodeStream(err, null, op);
            } else {
                op.inSampleSize = sample;
                b = BitmapFactory.decodeStream(err, null, op);
            }
            err.close();
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so each notifyDataSetChanged from setItems removes and
        // rebuilds every page.
        return -2;
    }

    public Bitmap getCachedBitmap(String key) {
        return (Bitmap) bitmapCache.get(key);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Object result = null;
        View convertView = null;

        LogUtil.logWarning("likun", "instantiateItem position = " + position + "mCurrentPosition = " + fragment.currentPosition);

        // The type is checked as video first, then GIF, then still photo; each page's root gets
        // itemId as its view id so handler callbacks can find it.
        final MediaFile item = (MediaFile) items.get(position);
        if (item.isVideo()) {
            convertView = LayoutInflater.from(container.getContext()).inflate(
                    R.layout.system_video_layout, null);

            convertView.setId(itemId(item));

            final SystemFileUniversalVideoView videoView = (SystemFileUniversalVideoView) convertView.findViewById(R.id.system_video_view);
            SystemFileUniversalMediaController videoController = (SystemFileUniversalMediaController) convertView.findViewById(R.id.system_video_controller);

            // Controls show here only when this video is both the opening page and the fragment's
            // current page; pendingPosition is left unchanged in this branch.
            if (position == pendingPosition && position == fragment.currentPosition) {
                fragment.showControls();
            }

            //获取缩略图
            final ImageView thumbImageView = (ImageView) convertView.findViewById(R.id.system_video_thumb_view);

            // The video thumbnail is built synchronously on this thread before the page is added.
            final Bitmap bitmap = BitmapDecoder.makeVideoThumb(item.getPath());
            if (bitmap != null) {
                thumbImageView.setImageBitmap(bitmap);
            }

            videoView.setMediaController(videoController);
            videoController.setOnTouchCancelListener(controller);


            final ImageView playImageView = (ImageView) convertView.findViewById(R.id.system_video_play);
            final RelativeLayout videoLayout = (RelativeLayout) convertView.findViewById(R.id.system_video_layout);
            // The player area starts hidden; VideoClickListener or displayVideo makes it visible
            // and hides the play button.
            videoLayout.setVisibility(View.GONE);


            final VideoClickListener videoClickListener = new VideoClickListener(this, item, videoLayout, playImageView, videoView);
            // Tapping the thumbnail acts only while a video is playing; the play button is what
            // starts playback.
            thumbImageView.setOnClickListener(new VideoTapListener(this));
            playImageView.setOnClickListener(videoClickListener);

            videoView.setTag("video");

            container.addView(convertView);
            result = convertView;
        } else if (isGif(item)) {
            convertView = LayoutInflater.from(container.getContext()).inflate(
                    R.layout.gif_layout, null);
            GifView gifView = (GifView) convertView.findViewById(R.id.photo_view);
            CircularProgressbar progressBar = (CircularProgressbar) convertView
                    .findViewById(R.id.loading_view);
            ImageView thumbView = (ImageView) convertView.findViewById(R.id.thumb_view);
            thumbView.setBackgroundResource(R.color.black);
            // The thumbnail loads through the queue, while the full GIF waits for requestDisplay's
            // file check.
            thumbnailQueue.load(new ImageLoadRequest(thumbView, item));
            convertView.setId(itemId(item));
            // A width and height of -1 are MATCH_PARENT, so the page fills the pager.
            container.addView(convertView, -1, -1);

            gifView.setTag("image");

            gifView.setOnClickListener(new PhotoTapListener(this));

            progressBar.setVisibility(View.VISIBLE);

            result = convertView;

            //展示缩略图和gif的逻辑
            requestDisplay(position);

            // Entry handling for the opening page runs once, because pendingPosition is cleared
            // before the controls are shown.
            if (position == pendingPosition) {
                pendingPosition = -1;
                fragment.showControls();
            }
        } else {

            convertView = LayoutInflater.from(container.getContext()).inflate(
                    R.layout.photo_layout, null);

            AnimatorPhotoView photoView = (AnimatorPhotoView) convertView.findViewById(R.id.photo_view);
            CircularProgressbar progressBar = (CircularProgressbar) convertView
                    .findViewById(R.id.loading_view);

            convertView.setId(itemId(item));
            photoView.setTag("image");
            convertView.setTag("animatorimage");
            // The queue first fills the photo view with a thumbnail; showPhotoById later replaces
            // it with the full bitmap.
            thumbnailQueue.load(new ImageLoadRequest(photoView, item));

            photoView.setEnabled(true);

            // Taking focus lets the view receive the back key through keyListener.
            photoView.setFocusableInTouchMode(true);
            photoView.requestFocus();
            photoView.setOnKeyListener(keyListener);  //返回键监听
            photoView.setOnClickListener(clickListener); //点击监听
            photoView.initView();

            if (position == pendingPosition) {
                //获取启动动画的图片信息
                photoView.startEnterAnimation(albumActivity.getImageInfo(pendingPosition));

                pendingPosition = -1;
                fragment.showControls();

                // For the opening page, the full-size load starts 600 ms after the enter animation
                // begins; other pages load at once below.
                getHandler().postDelayed(new ProgressLoadTask(this, position, progressBar), 600);
            } else {
                //一般情况
                loadThumbnail(position, progressBar);
            }
            photoView.setEnabled(true);
            result = convertView;
            container.addView(convertView, -1, -1);
        }
        return result;
    }


    /**
     * Submits a LoadImageTask, which reads the cache or decodes the file and replies with a what=3
     * message.
     */
    public void loadThumbnail(int position, View convertView) {
        threadPool.submit(new LoadImageTask(this, position));
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the root view itself, which isViewFromObject relies on.
        container.removeView((View) object);
    }

    /**
     * Keeps the first bitmap stored for an id. A null bitmap from a failed loadBitmap is never
     * stored, since LruCache rejects null values.
     */
    public void cacheBitmap(String id, Bitmap bitmap) {
        LogUtil.logWarning("likun", "addBitmapToMemoryCache key = " + id + " bitmap size = " + bitmap);
        if (getCachedBitmap(id) == null && bitmap != null) {

            bitmapCache.put(id, bitmap);
        }
    }

    public void setItems(ArrayList List) {
        if (List != null) {
            // A null list is ignored; otherwise the caller's list becomes the adapter's list, and
            // all pages are rebuilt.
            items = List;
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    public boolean isCached(int position) {
        final MediaFile item = (MediaFile) items.get(position);
        // Uses the same key format as LoadImageTask: the decimal string of itemId.
        return getCachedBitmap("" + itemId(item)) != null;
    }

    /**
     * Acts only on the video last started by displayVideo or VideoClickListener. A positive time
     * seeks; zero or less resets the controller 2000 ms later on a Handler of the calling thread,
     * so that thread needs a Looper.
     */
    public void seekVideo(int time) {
        LogUtil.logWarning("likun", " startVideo() = " + time);

        if (videoView != null) {
            if (time > 0) {
                videoView.getMediaController().seekTo(time);
            } else {
                LogUtil.logWarning("likun", " reset() ");
                new Handler().postDelayed(new ResetVideoTask(this), 2000);
            }
        }
    }

    /**
     * Back-key exit path. It hides any visible loading spinner beside the view, updates the album
     * activity's import button and title, and scrolls the album to the current page. It then plays
     * the exit animation toward that page's PhotoInfo and pops the fragment when the animation
     * completes. convertView must be an AnimatorPhotoView, as PhotoKeyListener supplies.
     */
    public void exitPhotoView(View convertView) {

        //如果exit时有load loading，取消掉
        if (convertView != null) {
            ViewParent parent = convertView.getParent();

            // The photo view's parent is the page layout that holds loading_view.
            if (parent != null && parent instanceof RelativeLayout) {
                View loadingView = (View) ((RelativeLayout) parent).findViewById(R.id.loading_view);
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        }

        albumActivity.updateImportButton();
        albumActivity.updateTitle();

        albumActivity.scrollToPosition(fragment.currentPosition);

        fadeOutView(convertView);


        PhotoInfo info = albumActivity.getImageInfo(fragment.currentPosition);

        //这里是整个动画退出的关键点。
        ((AnimatorPhotoView) convertView).startExitAnimation(info, new CloseFragmentTask(this));
    }


    /**
     * Called by PhotoHandler for the current GIF page; if the page is no longer in the pager, it
     * only logs. ThumbFadeListener fades the thumbnail once the GIF view reports that it has
     * started.
     */
    public void showGif(MediaFile img) {
        int id = itemId(img);
        View childView = viewPager.findViewById(id);
        if (childView == null) {
            LogUtil.logWarning("likun", "childView is null when displayPicture id = " + id);
        } else {
            GifView gifView = (GifView) childView.findViewById(R.id.photo_view);
            gifView.setStartListener(new ThumbFadeListener(this, childView));
            gifView.setSource(img.getPath(), true);
        }
    }

    /**
     * Needs both the page view and a cached bitmap. The id string is parsed back to the int view
     * id, so it must be a decimal itemId.
     */
    public void showPhotoById(String id) {
        Bitmap b = getCachedBitmap(id);
        View childView = viewPager.findViewById(Integer.parseInt(id));
        if (childView == null) {
            LogUtil.logWarning("likun", "childView is null when displayPicture id = " + id);
        } else if (b == null) {
            LogUtil.logWarning("likun", "bitmap is null when displayPicture id" + id);
        } else {
            AnimatorPhotoView photoView = (AnimatorPhotoView) childView.findViewById(R.id.photo_view);
            photoView.setImageBitmap(b);

            photoView.setOnKeyListener(keyListener);

            // INVISIBLE rather than GONE leaves the page layout unchanged while the overlays
            // disappear.
            childView.findViewById(R.id.loading_view).setVisibility(View.INVISIBLE);

            childView.findViewById(R.id.load_error).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing unless fragment.isAdded() is true. A null result from fragment.getFragmentManager() is skipped.
     */
    public void closeFragment() {
        if (fragment.isAdded()) {
            albumActivity.scrollToPosition(fragment.currentPosition);
            android.support.v4.app.FragmentManager transaction = fragment.getFragmentManager();

            if (transaction != null) {
                transaction.popBackStack();
            }
        }
    }

    /**
     * Submits a CacheCheckTask, which only checks that the file exists; decoding is left to the
     * GIF view in showGif.
     */
    public void requestDisplay(int position) {
        threadPool.submit(new CacheCheckTask(this, position));
    }

    /**
     * Builds a 300 ms alpha animation from 1 to 0 with an accelerating curve; its listener sets
     * the view to GONE when the animation ends.
     */
    public void fadeOutView(View mCurrentView) {
        AlphaAnimation alpha = new AlphaAnimation(1f, 0);
        alpha.setDuration(300);
        alpha.setInterpolator(new AccelerateInterpolator());
        alpha.setAnimationListener(new HideViewListener(this, mCurrentView));
    }

    /**
     * Handles what=2 messages. It finds the page by itemId, hides the play button, shows the
     * player, and starts playback and the controller. It then records the view as videoView so the
     * position, playing-state and seek methods act on it.
     */
    public void displayVideo(MediaFile video) {
        int id = itemId(video);
        View childView = viewPager.findViewById(id);
        if (childView == null) {
            LogUtil.logWarning("likun", "childView is null when displayVideo id = " + id);
        } else {
            SystemFileUniversalVideoView vv = (SystemFileUniversalVideoView) childView
                    .findViewById(R.id.system_video_view);
            SystemFileUniversalMediaController fc = (SystemFileUniversalMediaController) childView
                    .findViewById(R.id.system_video_controller);

            View playView = childView.findViewById(R.id.system_video_play);
            playView.setVisibility(View.GONE);
            LogUtil.logWarning("likun", "displayVideo path = " + video.getFile().getPath());
            childView.findViewById(R.id.system_video_layout).setVisibility(View.VISIBLE);

            vv.setVideoPath(video.getFile().getPath());
            vv.requestFocus();
            LogUtil.logWarning("likun", "displayVideo videoView.start()");
            vv.startPlayback();
            fc.show();

            videoView = vv;
        }

    }


    public ArrayList getItems() {
        return items;
    }

    public Handler getHandler() {
        return handler;
    }

    public int getVideoPosition() {
        // -1 means no video has been started or it is not playing; otherwise the result is the
        // controller's current position.
        int result = -1;
        if (videoView != null && videoView.isVideoPlaying()) {
            result = videoView.getMediaController().getCurrentPosition();
        }
        return result;
    }

    public boolean isVideoPlaying() {
        if (videoView != null)
            return videoView.isVideoPlaying();
        else
            return false;
    }
}
