/*
 * Shows a list of PhotoFile items in a ViewPager and builds a video page, an animated-image page
 * or a still-photo page for each position. Slow work runs on a shared pool of five threads (image
 * and original-file loading) or on a new thread for each video download. Results come back to the
 * handler as numbered messages, and the handler calls the display methods here on its own thread.
 * Decoded bitmaps share an LRU cache whose key is the page's view id written in decimal, so one
 * key finds both the view and its bitmap. currentPosition holds the opening page until that page
 * is built (for a video, until its original file exists) and is then set to -1 so the entry steps
 * don't run again.
 */
package com.dradavan.lynx.view.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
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
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.HideFileManager;
import com.dradavan.lynx.util.circularprogressbar.CircularProgressbar;
import com.dradavan.lynx.view.FileListActivity;
import com.dradavan.lynx.view.GifView;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;
import com.dradavan.lynx.view.dialog.ProgressDialog;
import com.dradavan.lynx.view.gallery.photo.AnimatorPhotoView;
import com.dradavan.lynx.view.gallery.photo.PhotoInfo;
import com.dradavan.lynx.view.gallery.photo.controller.PhotoController;
import com.dradavan.lynx.view.gallery.video.UniversalMediaController;
import com.dradavan.lynx.view.gallery.video.UniversalVideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GalleryAdapter extends PagerAdapter {
    FileListActivity activity;
    private ViewPager viewPager;
    private int currentPosition;
    /**
     * A raw list of PhotoFile. Every reader casts its elements, and background LoadRunnables index
     * into it by position.
     */
    ArrayList items = new ArrayList(); // data list
    /**
     * Measured on the first call to loadPhotoBitmap and shared by all adapters; 0 means not yet
     * measured.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    private GalleryFragment host;

    public PhotoController photoController;
    /**
     * Set by displayVideo and read by getVideoPosition and startVideo2; null until a video has
     * been shown.
     */
    UniversalVideoView currentVideoView = null;
    LruCache bitmapCache;

    private View.OnKeyListener keyListener = new BackKeyListener(this);
    private View.OnClickListener clickListener = new ExitClickListener(this);

    AlertDialogBuilder2 confirmDialog;

    public GalleryAdapter(ViewPager viewPager, PhotoController photoController, int position, GalleryFragment host, FileListActivity activity) {
        super();
        this.viewPager = viewPager;
        this.photoController = photoController;
        this.currentPosition = position;
        this.host = host;
        this.activity = activity;
        // The cache capacity is a third of the runtime's heap limit; for example, 268435456 gives
        // 89478485.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int mCacheSize = maxMemory / 3;
        LogUtil.logWarning("jdoe", "maxMemory = " + maxMemory + " mCacheSize = " + mCacheSize);

        bitmapCache = new BitmapLruCache(this, mCacheSize);
    }

    /**
     * Every file decode in this class reads through HideFileManager.decryptStream.
     */
    public static InputStream openBufferedStream(File file) throws FileNotFoundException {
        return HideFileManager.decryptStream(new FileInputStream(file));
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // force the views to be recreated instead of reused
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LogUtil.logWarning("jdoe", "instantiateItem position = " + position + "mCurrentPosition = " + GalleryFragment.currentPosition);
        View contentView = null;
        // The item type picks the layout: video, then items for which isGif returns true, then
        // still photos. Each page's root view id comes from getItemId, so later messages can find
        // the page again.
        PhotoFile item = (PhotoFile) items.get(position);
        if (item.isVideo()) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            contentView = inflater.inflate(R.layout.video_layout, null);
            contentView.setId(getItemId(item));

            final UniversalVideoView videoView = (UniversalVideoView) contentView.findViewById(R.id.video_view);
            final UniversalMediaController mediaController = (UniversalMediaController) contentView.findViewById(R.id.video_controller);

            // Playback starts only when this page is both the page the adapter was created for and
            // the page the fragment shows now. notifyReady then posts the ready message if the
            // original is already on disk.
            if (position == currentPosition && position == GalleryFragment.currentPosition) {
                notifyReady(item);
                host.postUpdate();
            }

            ImageView thumbView = (ImageView) contentView.findViewById(R.id.thumb_view);
            Bitmap bitmap = item.loadBitmap();
            if (bitmap != null) {
                thumbView.setImageBitmap(bitmap);
            }

            videoView.setMediaController(mediaController);
            mediaController.setOnTouchCancelListener(photoController);

            View playerView = contentView.findViewById(R.id.play);
            View noWifiPlayView = contentView.findViewById(R.id.no_wifi_play);


            File file = item.getOriginalFile();
            boolean hasVideo = file != null && file.exists();
            // If the pin tip should show and the original isn't stored locally, the no-wifi play
            // button replaces the normal one; both buttons share one listener.
            if (AppUtil.shouldShowPinTip() && !hasVideo) {
                noWifiPlayView.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
            } else {
                noWifiPlayView.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
            }
            // The player layout stays hidden until displayVideo makes it visible.
            contentView.findViewById(R.id.video_layout).setVisibility(View.GONE);

            PlayVideoClickListener listener = new PlayVideoClickListener(this, item, contentView, playerView, noWifiPlayView, videoView);
            thumbView.setOnClickListener(new FinishClickListener(this));
            playerView.setOnClickListener(listener);
            noWifiPlayView.setOnClickListener(listener);
            videoView.setTag("video");

            container.addView(contentView);
        } else if (isGif(item)) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            contentView = inflater.inflate(R.layout.gif_layout, null);
            GifView photoView = (GifView) contentView.findViewById(R.id.photo_view);
            CircularProgressbar progressBar = (CircularProgressbar) contentView.findViewById(R.id.loading_view);

            ImageView thumbView = (ImageView) contentView.findViewById(R.id.thumb_view);
            thumbView.setBackgroundResource(R.color.black);
            Bitmap bitmap = item.loadBitmap();

            if (bitmap != null) {
                thumbView.setImageBitmap(bitmap);
            }

            contentView.setId(getItemId(item));
            container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setTag("image");
            photoView.setOnClickListener(new ThumbClickListener(this));

            progressBar.setVisibility(View.VISIBLE);

            // The original is fetched in the background. Message 3 later shows it, but only if
            // this position is still the current one.
            loadPosition(position);

            if (position == currentPosition) {
                currentPosition = -1;
                host.postUpdate();
            }
        } else {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            contentView = inflater.inflate(R.layout.photo_layout, null);
            final AnimatorPhotoView photoView = (AnimatorPhotoView) contentView.findViewById(R.id.photo_view);
            // The listener keeps this position so that a rotation can be reported back to the
            // activity.
            photoView.setDegreeChangeListener(new DegreeListener(this, item, position));
            photoView.setRotatable(item);
            CircularProgressbar progressBar = (CircularProgressbar) contentView.findViewById(R.id.loading_view);

            contentView.setId(getItemId(item));
            photoView.setTag("image");
            contentView.setTag("animatorimage");

            // A preview bitmap, if one exists, is shown at once along with key and click handling.
            // The full bitmap comes later through the cache and displayPhotoById.
            Bitmap bitmap = item.loadBitmap();
            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
                photoView.setEnabled(true);

                photoView.setFocusableInTouchMode(true);
                photoView.requestFocus();
                photoView.setOnKeyListener(keyListener);
                photoView.setOnClickListener(clickListener);
                photoView.update();
            }

            // The opening page animates from the info the activity gives for its thumbnail.
            // Setting -1 makes the animation run only once.
            if (position == currentPosition) {
                PhotoInfo info = activity.getPhotoInfo(currentPosition);
                photoView.animateFrom(info);
                currentPosition = -1;
                host.postUpdate();

                // The load for the opening page waits 600 ms after the entry animation has
                // started; every other page starts loading at once.
                getHandler().postDelayed(new ProgressRunnable(this, position, progressBar), 600);
            } else {
                startProgressTask(position, progressBar);
            }

            photoView.setEnabled(true);
            container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        return contentView;
    }

    public void startProgressTask(int position, View progressBar) {
        executor.submit(new ImageLoadTask(this, position, progressBar));
    }

    /**
     * Static, so every adapter shares the same five threads for ImageLoadTask and LoadRunnable
     * work.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(5);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root View that instantiateItem returned, as isViewFromObject requires.
        container.removeView((View) object);
    }

    public void displayPhoto(PhotoFile file) {
        // The page is found by its id. It is null if the pager has already destroyed that page,
        // and then only a warning is logged.
        View childView = viewPager.findViewById(getItemId(file));
        if (childView == null) {
            LogUtil.logWarning("jdoe", "childView is null when displayPicture id = " + getItemId(file));
        } else {
            GifView photoView = (GifView) childView.findViewById(R.id.photo_view);

            photoView.setStartListener(new FadeOutPlaceholderCallback(this, childView));
            photoView.setSource(file.getDisplayFile().getAbsolutePath());
        }
    }

    /**
     * The id must be a decimal view id, for example "12345", because it is parsed back to find the
     * page. The view is filled only when both the page and a cached bitmap exist; after that the
     * loading and error views are hidden.
     */
    public void displayPhotoById(String id) {
        Bitmap bitmap = getBitmapFromCache(id);
        View childView = viewPager.findViewById(Integer.parseInt(id));
        if (childView == null) {
            LogUtil.logWarning("jdoe", "childView is null when displayPicture id = " + id);
        } else if (bitmap == null) {
            LogUtil.logWarning("jdoe", "bitmap is null when displayPicture id" + id);
        } else {
            AnimatorPhotoView photoView = (AnimatorPhotoView) childView.findViewById(R.id.photo_view);
            photoView.setImageBitmap(bitmap);
            photoView.setOnKeyListener(keyListener);
            photoView.setOnClickListener(clickListener);
            childView.findViewById(R.id.loading_view).setVisibility(View.INVISIBLE);
            childView.findViewById(R.id.load_error).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides both play buttons, shows the player layout and plays the original file. It then keeps
     * the view so that seeking and position queries can reach it.
     */
    public void displayVideo(PhotoFile file) {
        View childView = viewPager.findViewById(getItemId(file));
        if (childView == null) {
            LogUtil.logWarning("jdoe", "childView is null when displayVideo id = " + getItemId(file));
        } else {
            final UniversalVideoView videoView = (UniversalVideoView) childView.findViewById(R.id.video_view);
            final UniversalMediaController mediaController = (UniversalMediaController) childView.findViewById(R.id.video_controller);

            childView.findViewById(R.id.play).setVisibility(View.GONE);
            childView.findViewById(R.id.no_wifi_play).setVisibility(View.GONE);

            file.getDisplayFile();
            LogUtil.logWarning("jdoe", "displayVideo path = " + file.getOriginalFile().getPath());

            childView.findViewById(R.id.video_layout).setVisibility(View.VISIBLE);
            videoView.setVideoPath(file.getOriginalFile().getPath());

            videoView.requestFocus();
            LogUtil.logWarning("jdoe", "displayVideo videoView.start()");
            videoView.start();
            mediaController.show();
            currentVideoView = videoView;
        }
    }

    public Bitmap getBitmapFromCache(String key) {
        return (Bitmap) bitmapCache.get(key);
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        LogUtil.logWarning("jdoe", "addBitmapToMemoryCache key = " + key + " bitmap size = " + bitmap);
        // The first bitmap stored under a key stays; a later bitmap for the same key, or a null
        // one, is dropped.
        if (getBitmapFromCache(key) == null && bitmap != null) {
            bitmapCache.put(key, bitmap);
        }
    }


    void updateProgress(int progress, int total) {
        // Does nothing until showProgressDialog has created a dialog.
        if (progressDialog != null) {
            progressDialog.setMax(total);
            progressDialog.setProgress(progress);
            progressDialog.setMessage(activity.getString(R.string.video_download, AppUtil.formatFileSize(progress), AppUtil.formatFileSize(total)));
        }
    }


    public static boolean isGif(PhotoFile file) {
        // Returns isStatic as it stands; this choice decides both the page layout and whether
        // message 3 calls displayPhoto or displayPhotoById.
        return file.isStatic();
    }


    /**
     * Decodes a file scaled down to roughly the screen size. Returns null if the header can't be
     * read or if any exception is thrown.
     */
    public static Bitmap loadPhotoBitmap(final String path) {
        Bitmap bitmap = null;
        int inSampleSize = 1;
        File file = new File(path);
        LogUtil.logWarning("jdoe", "getPhotoBitmap file size() = " + file.length());
        try {
            InputStream input = openBufferedStream(new File(path));
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inSampleSize = 1;
            // The first pass reads only the dimensions, so no pixel memory is allocated.
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, op);
            input.close();
            // The screen size is read once from the default display and cached in the static
            // fields.
            if (screenWidth == 0) {
                WindowManager wm = (WindowManager) LynxApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
                @SuppressWarnings("deprecation")
                int mBMapWidth = wm.getDefaultDisplay().getWidth();
                @SuppressWarnings("deprecation")
                int mBMapHeight = wm.getDefaultDisplay().getHeight();
                screenWidth = mBMapWidth;
                screenHeight = mBMapHeight;
            }
            if (op.outHeight == -1 || op.outHeight == -1) {
                LogUtil.logWarning("jdoe", "getPhotoBitmap fail because op.outHeight == -1  + url = " + path + "file size() = " + file.length());
                return null;
            }

            // The stream is opened again because the bounds pass has already read through the
            // first one.
            input = openBufferedStream(new File(path));
            // Integer division gives whole scale factors: a 4000x3000 image on a 1080x1920 screen
            // gives wscale 3 and hscale 1, so inSampleSize is 3.
            long wscale = op.outWidth / screenWidth;
            long hscale = op.outHeight / screenHeight;
            inSampleSize = (int) (wscale > hscale ? wscale : hscale);
            LogUtil.logWarning("jdoe", "getImageFromFile hscale =" + hscale + " wscale =" + wscale);
            // The factor is capped at 15, so even a very large image is reduced at most 15 times
            // per side.
            inSampleSize = inSampleSize > 15 ? 15 : inSampleSize;
            op.inJustDecodeBounds = false;
            op.inPreferredConfig = Bitmap.Config.ARGB_8888;
            op.inDither = false;

            // A factor of 0 means the image is smaller than the screen on both sides;
            // op.inSampleSize keeps the 1 from the bounds pass, so the image decodes at full size.
            if (inSampleSize == 0) {
                bitmap = BitmapFactory.decodeStream(input, null, op);
            } else {
                op.inSampleSize = inSampleSize;
                bitmap = BitmapFactory.decodeStream(input, null, op);
            }
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * These values match the number literals that the callbacks send and that MessageHandler
     * switches on.
     */
    private final int PROGRESS_MSG = 1;
    private final int READY_MSG = 2;
    private final int DISPLAY_MSG = 3;
    private final int RETRY_MSG = 4;
    private final int NO_WIFI_MSG = 5;

    void logDebug(String msg) {
        LogUtil.logWarning("lynxTest", msg);
    }

    public void startDownload(PhotoFile item) {
        // The flag and the throttle counter are reset before the thread starts, so the callback
        // never sees values left over from an earlier download.
        cancelDownload = false;
        lastProgress = 0;
        showProgressDialog(item);

        new Thread(new DownloadRunnable(this, item)).start();
    }

    public static int getItemId(PhotoFile item) {
        // The value serves as the page's view id and, written as a decimal string, as its bitmap
        // cache key.
        return Math.abs(item.getHash().hashCode());
    }

    final void showNoWifiDialog(final PhotoFile item) {


        // The dialog is kept in confirmDialog. The positive button starts a ReloadClickListener
        // for this item.
        confirmDialog = new AlertDialogBuilder2(activity).setMessage(R.string.download_no_wifi_remind)
                .setPositiveButton(activity.getString(R.string.download_no_wifi_positive), new ReloadClickListener(this, item))
                .setNegativeButton(R.string.video_retry_cancel_btn, new ControlClickListener(this));
        confirmDialog.show();
    }

    /**
     * Null until the first download starts. The handler reads it for messages 1, 2, 4 and 5.
     */
    ProgressDialog progressDialog;
    /**
     * Set by the cancel button and checked by both DownloadCallback and the handler before they
     * report progress.
     */
    boolean cancelDownload = false;
    /**
     * The progress value of the last message sent, used by DownloadCallback to send messages in
     * steps.
     */
    int lastProgress = 0;

    private void showProgressDialog(final PhotoFile file) {
        long total = file.getCreatedTime();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.video_download, AppUtil.formatFileSize(0), AppUtil.formatFileSize(total)));
        progressDialog.setMax((int) total);
        progressDialog.setProgress(0);
        // The dialog can't be dismissed with back; its one button hands the file to
        // CancelDownloadClickListener.
        progressDialog.setCancelable(false);
        progressDialog.setButton(activity.getString(R.string.lynx_cancel), new CancelDownloadClickListener(this, file));
        progressDialog.show();
    }

    final void showRetryDialog(final PhotoFile item) {
        confirmDialog = new AlertDialogBuilder2(activity).setMessage(R.string.video_retry_message)
                .setPositiveButton(activity.getString(R.string.video_retry_sure_btn), new RetryClickListener(this, item))
                .setNegativeButton(R.string.video_retry_cancel_btn, new RefreshClickListener(this));
        confirmDialog.show();
    }

    /**
     * Created with no Looper argument, so it runs messages on the thread that constructed the
     * adapter.
     */
    Handler handler = new MessageHandler(this);

    public void notifyReady(PhotoFile file) {
        File originalFile = file.getOriginalFile();
        // Posts the ready message only if the original exists, and only then clears
        // currentPosition; otherwise the opening page keeps waiting.
        if (originalFile != null && originalFile.exists()) {
            Message message = handler.obtainMessage();
            message.what = READY_MSG;
            message.obj = file;
            handler.sendMessage(message);
            currentPosition = -1;
        }
    }


    public Handler getHandler() {
        return handler;
    }

    public boolean isBitmapCached(int position) {
        PhotoFile item = (PhotoFile) items.get(position);
        // Builds the same decimal key as displayPhotoById, so the two agree on which bitmap
        // belongs to the page.
        return getBitmapFromCache("" + getItemId(item)) != null;
    }

    public void loadPosition(final int position) {
        executor.submit(new LoadRunnable(this, position));
    }

    public ArrayList getItems() {
        return items;
    }

    /**
     * The caller must pass the page's AnimatorPhotoView. A visible loading view beside it is
     * hidden, the list is scrolled to the current item, and the photo animates back to that item's
     * PhotoInfo, with HideControlsTask as the callback.
     */
    public void showPhoto(View v) {
        if (v != null) {
            ViewParent parent = v.getParent();
            if (parent != null && parent instanceof RelativeLayout) {
                View child = ((RelativeLayout) parent).findViewById(R.id.loading_view);
                if (child != null && child.getVisibility() == View.VISIBLE) {
                    child.setVisibility(View.GONE);
                }
            }

        }

        activity.scrollToPosition(GalleryFragment.currentPosition);
        fadeOut(v);
        PhotoInfo info = activity.getPhotoInfo(GalleryFragment.currentPosition);
        AnimatorPhotoView photoView = (AnimatorPhotoView) v;
        photoView.animateTo(info, new HideControlsTask(this));
    }

    public void goBack() {
        // Runs only while the host fragment is attached; it scrolls the list and then pops the
        // fragment back stack.
        if (host.isAdded()) {
            activity.scrollToPosition(GalleryFragment.currentPosition);
            android.support.v4.app.FragmentManager transaction = host.getFragmentManager();
            if (transaction != null) {
                transaction.popBackStack();
            }
        }
    }

    /**
     * A positive position seeks the current video there. 0 or less schedules ShowControllerTask
     * 2000 ms later on a Handler for the calling thread. Nothing happens if no video has been
     * shown.
     */
    public void startVideo2(int mCurrentPosition) {
        LogUtil.logWarning("jdoe", " startVideo() = " + mCurrentPosition);
        if (currentVideoView != null) {
            if (mCurrentPosition > 0) {
                currentVideoView.getMediaController().seekTo(mCurrentPosition);
            } else {
                LogUtil.logWarning("jdoe", " reset() ");
                new Handler().postDelayed(new ShowControllerTask(this), 2000);
            }

        }
    }

    public void fadeOut(View v) {
        // Builds a 300 ms accelerating fade from opaque to transparent, with a
        // HideViewAnimationListener for v as its listener.
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(300);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setAnimationListener(new HideViewAnimationListener(this, v));
    }

    public void resetPhoto(int position) {
        // Resets the photo view on the page for this position, if that page exists and holds an
        // AnimatorPhotoView.
        PhotoFile item = (PhotoFile) items.get(position);
        View view = viewPager.findViewById(getItemId(item));
        if (view != null) {
            View child = view.findViewById(R.id.photo_view);

            if (child != null && child instanceof AnimatorPhotoView) {
                ((AnimatorPhotoView) child).reset();
            }
        }
    }

    public int getVideoPosition() {
        // Returns -1 when there is no video or when it isn't playing.
        return currentVideoView != null && currentVideoView.isPlaying() ? currentVideoView.getMediaController().getCurrentPosition() : -1;
    }

    public void setItems(ArrayList items) {
        // A null list is ignored; any other list replaces the items, and every page is rebuilt.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }
}
