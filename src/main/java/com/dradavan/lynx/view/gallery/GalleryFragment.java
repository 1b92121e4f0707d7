/*
 * Full-screen pager over an album's photos and videos, opened with start_position, album_id and
 * album_name arguments. onViewCreated wires the top and bottom bars and the buttons, takes the
 * item list from the hosting FileListActivity and gives it to a GalleryAdapter on a
 * GalleryViewPager. The page shown is kept in the public static currentPosition and
 * selectedPosition. Sharing and the detail dialog act on items.get(currentPosition), and progress
 * goes through a ProgressDialog and a LoadingDialog that dismissDialogs closes. onStop reports
 * viewed-item counts, cancels active downloads and saves the video position that onStart hands
 * back to the adapter.
 */
package com.dradavan.lynx.view.gallery;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;
import com.dradavan.lynx.download.DownloadManager;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.view.FileListActivity;
import com.dradavan.lynx.view.AlbumAdapter;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;
import com.dradavan.lynx.view.dialog.LoadingDialog;
import com.dradavan.lynx.view.dialog.ProgressDialog;
import com.dradavan.lynx.view.gallery.photo.controller.PhotoController;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.auth.AlbumLoadListener;
import com.dradavan.lynx.auth.AlbumLoader;
import com.dradavan.lynx.auth.AlbumMoveTask;
import com.dradavan.lynx.auth.ContentView;
import com.dradavan.lynx.auth.PlayerPresenter;
import com.dradavan.lynx.auth.PagerPresenter;
import com.dradavan.lynx.auth.FileQueryListener;
import com.dradavan.lynx.auth.FileShareListener;
import com.dradavan.lynx.auth.PagerView;
import com.dradavan.lynx.auth.PlayerView;
import com.dradavan.lynx.auth.ShareTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

@SuppressWarnings("unused")
public class GalleryFragment extends android.support.v4.app.Fragment implements PhotoController {

    /**
     * Static and public, so every GalleryFragment shares one value that outlives the instance;
     * onViewCreated resets it from start_position.
     */
    public static int currentPosition =0;

    private LoadingDialog loadingDialog;
    /**
     * Used by both showProgress and showCancelableProgress. Each call replaces the reference, so
     * updateProgress and dismissDialogs only reach the latest dialog.
     */
    ProgressDialog progressDialog;

    PopupWindow menuPopup;
    private ImageView backButton;
    GalleryViewPager viewPager;
    private AlbumLoader albumLoader;
    /**
     * Raw list of PhotoFile objects. onViewCreated replaces it with the activity's album list, and
     * shareCurrent and showDetail index it with currentPosition.
     */
    ArrayList items = new ArrayList<>();

    GalleryAdapter adapter;

    private View menuButton;
    private String albumId;
    private String albumName;
    private View autoPlayButton;
    private View deleteButton;
    private TextView titleText;
    /**
     * Holds Integer positions of viewed pages. onStop logs and tracks its size and then clears it,
     * and the set counts a revisited position only once.
     */
    HashSet selectedIds;

    /**
     * showAlert keeps alertDialog and only swaps its message on later calls, while showWifiWarning
     * builds a new wifiDialog on each call.
     */
    AlertDialogBuilder2 alertDialog,
                        confirmDialog,
                        wifiDialog;

    View topPart;
    View bottomPart;
    View bootLayout;

    private FileQueryListener unusedListener = new PhotoListLoadCallback(this);

    /**
     * The last video position above zero that onStop saved; onStart passes it to
     * adapter.startVideo2.
     */
    private int pausedVideoPosition = 0;
    /**
     * Stays -1 until onViewCreated copies currentPosition into it.
     */
    public static int selectedPosition = -1;

    private View shareButton;

    private View.OnClickListener rotateClickListener = new ItemClickListener(this);
    private View.OnClickListener autoPlayClickListener = new SlideshowStartClickListener(this);
    private View rotateButton;
    @SuppressWarnings("FieldCanBeLocal")
    private ShareTask shareTask;

    /**
     * Reported through isCancelled and cleared when a share starts.
     */
    boolean sharing = false;

    /**
     * Listener given to ShareTask in shareCurrent. onTotal opens the progress dialog at 0 of
     * total, onProgress updates it, and onResult closes the dialogs and acts on the result code.
     */
    private FileShareListener shareCallback = new FileShareListener() {

        @Override
        public void onStart() {
            LogUtil.logWarning("test", "onVideoError");
        }

        @Override
        public void onTotal(int total) {
            LogUtil.logWarning("test", "total = " + total);
            sharing = false;
            // Example: total = 5 opens a dialog with max 5 and a title formatted with 0 and 5.
            showProgress(getString(R.string.fl_sharing, 0, total), total);
        }

        @Override
        public void onProgress(int progress, int total) {
            updateProgress(progress, getString(R.string.fl_sharing, progress, total));
            LogUtil.logWarning("test", "total = " + total + " progress = " + progress);
        }

        @Override
        public void onResult(final Intent intent, ArrayList files, final int resultCode) {
            // The one-second delay runs on a Handler bound to the calling thread's Looper, and new
            // Handler() needs that thread to have one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialogs();
                    // 0 starts the returned intent if there is one, 1 shows the
                    // fl_share_fail_net_error alert and 2 the fl_share_fail_local_error alert; any
                    // other code only closes the dialogs.
                    switch (resultCode) {
                        case 0:
                            dismissDialogs();
                            if (intent != null) {
                                startActivity(intent);
                            }
                            break;
                        case 1:
                            dismissDialogs();
                            showAlert(getString(R.string.fl_share_fail_net_error));
                            break;
                        case 2:
                            showAlert(getString(R.string.fl_share_fail_local_error));
                            break;
                    }
                }
            }, 1000);
        }

        @Override
        public void onFinish() {
            LogUtil.logWarning("test", "onCancel");
        }

        @Override
        public boolean isCancelled() {
            return sharing;
        }
    };

    private boolean barsVisible = true;

    /**
     * Attaches the bundle as arguments, so onViewCreated can read start_position, album_id and
     * album_name from getArguments.
     */
    public static GalleryFragment newInstance(Bundle bundle){
        GalleryFragment frgment = new GalleryFragment();
        frgment.setArguments(bundle);
        return frgment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout params are not resolved
        // against the container.
        return inflater.inflate(R.layout.gallery_view_activity, null);
    }

    public void postUpdate() {
        // Posts an UpdateRunnable for this fragment to the calling thread's Looper, so it runs
        // after the current message has finished.
        new Handler().post(new UpdateRunnable(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Topbar
        topPart    = view.findViewById(R.id.top_part);
        backButton = (ImageView) view.findViewById(R.id.action_back);
        // pageListener is already set here because field initializers run when the fragment is
        // constructed.
        pageController = new PlayerPresenter(pageListener);

        // bootbar
        bottomPart = view.findViewById(R.id.bottom_part);
        bootLayout = view.findViewById(R.id.boot_layout);
        titleText = (TextView) view.findViewById(R.id.title_text);

        // View Pager
        viewPager  = (GalleryViewPager) view.findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new PagePageChangeListener(this));
		
        // Share Button
        shareButton = view.findViewById(R.id.share);
        shareButton.setOnClickListener(shareClickListener);
        rotateButton = view.findViewById(R.id.rotate);
        rotateButton.setOnClickListener(rotateClickListener);
        autoPlayButton = view.findViewById(R.id.playAuto);
        autoPlayButton.setOnClickListener(autoPlayClickListener);
        deleteButton = view.findViewById(R.id.delete);
        deleteButton.setOnClickListener(deleteClickListener);
        menuButton = view.findViewById(R.id.action_menu);
        menuButton.setOnClickListener(menuClickListener);

        selectedIds = new HashSet();

        // Without arguments no adapter is created, so the adapter steps in onStart and onStop are
        // skipped.
        Bundle bundle = getArguments();
        if(null != bundle){
            currentPosition = bundle.getInt("start_position", 0);
            selectedPosition = currentPosition;
            // The starting page counts as viewed.
            selectedIds.add(selectedPosition);
            adapter  = new GalleryAdapter( 
									viewPager,
									this,
									selectedPosition,
									this, 
									(FileListActivity) getActivity());

            viewPager.setAdapter(adapter);

            albumId = bundle.getString("album_id");
            albumName = bundle.getString("album_name");
            // Items, title and buttons are only set up when album_id is non-empty; otherwise
            // setItems is never called here.
            if(!TextUtils.isEmpty(albumId)) {
                items = ((FileListActivity) getActivity()).getAlbumItems();
                adapter.setItems(items);
                // Passing false jumps without animation, so FixedDurationScroller's 1000 ms
                // minimum does not apply.
                viewPager.setCurrentItem(currentPosition, false);
                updateTitle(currentPosition);
                // start_position must lie inside the list, or this get throws
                // IndexOutOfBoundsException.
                PhotoFile file = (PhotoFile) items.get(currentPosition);
                updateButtons(file);
            }
        }

        // Back Button
        backButton.setOnClickListener(new AnimatorPhotoClickListener(this));
    }
	/**
	 * Videos disable sharing. Videos and static files also disable rotation and dim it to half
	 * opacity, and any other file restores full opacity.
	 */
	public void updateButtons(PhotoFile file) {
        if(file.isVideo()){
            shareButton.setEnabled(false);
        }else{
            shareButton.setEnabled(true);
        }
		
        if (file.isVideo() || file.isStatic()) {
            rotateButton.setEnabled(false);
            rotateButton.setAlpha(0.5f);
        } else {
            rotateButton.setEnabled(true);
            rotateButton.setAlpha(1.0f);
        }
    }

    /**
     * Each call builds a new ProgressDialog at 0 of count with setCancelable(false), and its
     * cancel button goes to CancelProgressListener.
     */
    public void showProgress(String title, int count) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(title);
        progressDialog.setMax(count);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.setCancelButton(getString(R.string.lynx_cancel), new CancelProgressListener(this));
        progressDialog.show();
    }

    AlbumMoveTask albumMoveTask;
    /**
     * Removes the current album from the given list in place, so the caller's list is shortened,
     * then lists the remaining names in a bottom sheet.
     */
    public void showMoveDialog(ArrayList albums) {
        Iterator it = albums.iterator();
        // Iterator.remove drops each entry whose id equals albumId without the
        // ConcurrentModificationException a list removal during iteration would throw.
        while (it.hasNext()) {
            GalleryEntry entry  = (GalleryEntry) it.next();
            if(entry.getId().equals(albumId)) {
                it.remove();
            }
        }
        // Names keep the order of albums, which AlbumSelectListener also receives.
        String[] albumNames = new String[albums.size()];
        for (int i = 0; i < albums.size(); i++) {
            albumNames[i] = ((GalleryEntry) albums.get(i)).getName();
        }
        android.support.design.widget.BottomSheetDialog moveDialog
                = new android.support.design.widget.BottomSheetDialog(getActivity());
        View contentView
                = LayoutInflater.from(getActivity()).inflate(R.layout.move_album_content,
                                                                        null);
        RecyclerView recyclerView
                = (RecyclerView) contentView.findViewById(R.id.move_album_list);
        AlbumAdapter albumAdapter = new AlbumAdapter(getActivity(), albumNames);
        albumMoveTask  = new AlbumMoveTask(albumMoveListener);
        albumAdapter.setOnAlbumClickListener(new AlbumSelectListener(this, albums,
                                                                moveDialog));

        recyclerView.setAdapter(albumAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        moveDialog.setContentView(contentView);
        BottomSheetBehavior behavior
                = BottomSheetBehavior.from((View) contentView.getParent());
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's full
        // unconstrained height.
        contentView.measure(0, 0);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int screenHeight;
        if (isPortrait(getActivity())) {
            screenHeight = display.getWidth() - 300;
        } else {
           screenHeight = display.getHeight() - 300;
        }
        int contentHeight = contentView.getMeasuredHeight();

        // Peeks at the smaller of the available height and the content height. Example: 1620 px
        // available and 900 px of content peeks at 900; with 2000 px of content it peeks at 1620.
        behavior.setPeekHeight(screenHeight < contentHeight ? screenHeight :contentHeight);
        moveDialog.show();
    }

    public void updateProgress(int progress, String title) {
        // Does nothing until showProgress or showCancelableProgress has run.
        if(progressDialog != null) {
            progressDialog.setProgress(progress);
            progressDialog.setTitle(title);
        }
    }


    @Override
    public void setBarsVisible(boolean visible) {
        // Only toggles when the requested state differs, so repeated calls with the same value do
        // nothing.
        if(barsVisible != visible){
            onToggleBars();
        }
    }

    @Override
    public void onToggleBars() {
        toggleBars();
    }

    /**
     * A tap on a photo or a video thumbnail leaves the viewer the way the back button does.
     */
    @Override
    public void exitGallery() {
        new AnimatorPhotoClickListener(this).onClick(backButton);
    }


    /**
     * Either dialog may never have been created; the references are kept after dismissing.
     */
    public void dismissDialogs(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }


    public void updateTitle(int position) {
        // Example: position 0 in a 12-item list formats the title with 1 and 12, turning the
        // zero-based position into a one-based count.
        String title = getString(R.string.fl_mode_title,
                position + 1, adapter.getItems().size());
        titleText.setText(title);
    }

    public void showLoading(String title) {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setTitle(title);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }



    public void showAlert(String text) {
        // The first call builds the dialog; later calls reuse it and only change the message.
        if(alertDialog != null){
            alertDialog.setMessage(text);
        }else {
            alertDialog = new AlertDialogBuilder2(getActivity())
                    .setMessage(text)
                    .setNegativeButton(R.string.lynx_know, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
        }
        alertDialog.show();

    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on each return to the started state with the position saved in onStop; the first
        // start passes 0.
        if (adapter != null) {
            adapter.startVideo2(pausedVideoPosition);
        }
    }


    boolean wasPlaying = false;
    boolean resumeOnStart = false;
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logWarning("jdoe", "onStop () setRequestedOrientation");
        // The full-back event needs a valid current user, while the tracking below needs only a
        // non-empty set.
        if (AppConfig.isCurrentUserValid()) {
            EventLogger.logPhotoFullBack(selectedIds.size());
        }
        if (selectedIds.size() != 0) {
            EventTracker.trackPhotosVideosView(selectedIds.size());
            // Clearing keeps these views from being counted again at the next onStop.
            selectedIds.clear();
        }

        DownloadManager.INSTANCE.cancelActive();

        if (wasPlaying) {
            resumeOnStart = true;
        }
        if (adapter != null) {
            int position = adapter.getVideoPosition();
            // A reported position of 0 is not saved, so an earlier saved position survives.
            if (position > 0) {
                pausedVideoPosition = position;
            }
            LogUtil.logWarning("jdoe", " pauseVideo() = " + pausedVideoPosition);
        }
    }
	
    /**
     * Callback for each PagerPresenter that startDownload creates.
     */
    private com.dradavan.lynx.auth.PagerView saveCallback = new GalleryActionListener(this);
    @SuppressWarnings("FieldCanBeLocal")
    private PagerPresenter downloadTask;

    /**
     * The positive button dismisses and starts the download of this file, and the negative one
     * only dismisses; a new dialog is built on each call.
     */
    void showWifiWarning(final PhotoFile file) {
        wifiDialog = new AlertDialogBuilder2(getActivity())
                .setMessageResource(R.string.export_no_wifi_remind)
                .setPositiveButton(getActivity().getString(R.string.download_no_wifi_positive), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wifiDialog.dismiss();
                        startDownload(file);
                    }
                })
                .setNegativeButton(R.string.video_retry_cancel_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wifiDialog.dismiss();
                    }
                });
        wifiDialog.show();
    }

    /**
     * A null file does nothing and a file already downloading gets downloading_reject_toast.
     * Otherwise a new PagerPresenter with saveCallback starts on a one-item list.
     */
    void startDownload(PhotoFile file) {
        ArrayList selections = new ArrayList<>();
        if (file != null) {
            if (DownloadManager.INSTANCE.isDownloading(file)) {
                AppUtil.showToast(getActivity(),
                        getString(R.string.downloading_reject_toast));
            } else {
                selections.add(file);
                downloadTask = new PagerPresenter(saveCallback);
                downloadTask.start(selections);
            }
        }
    }


    void startLoadTask() {
        // Creates a new AlbumLoader on each call, reporting to albumLoadListener.
        albumLoader = new AlbumLoader(albumLoadListener);
        albumLoader.load();
    }

    /**
     * Hiding slides the top bar up by its height and the bottom bar down by its height minus 1 px,
     * each over 500 ms; showing runs the same offsets back to 0. Example: a 120 px bottom bar
     * moves to 119 px, leaving one pixel row on screen. barsVisible flips at once, before the
     * animations end.
     */
    void toggleBars() {
        if(barsVisible){
            ObjectAnimator anim = new ObjectAnimator();
            anim.ofFloat(topPart, "translationY", 0, -topPart.getHeight())
                    .setDuration(500)
                    .start();
            anim = new ObjectAnimator();
            anim.ofFloat(bottomPart, "translationY", 0, bottomPart.getHeight() - 1)
                    .setDuration(500)
                    .start();
            barsVisible = false;
        }else{
            ObjectAnimator anim = new ObjectAnimator();
            anim.ofFloat(topPart, "translationY", -topPart.getHeight(), 0)
                    .setDuration(500)
                    .start();
            anim = new ObjectAnimator();
            anim.ofFloat(bottomPart, "translationY", bottomPart.getHeight() - 1, 0)
                    .setDuration(500)
                    .start();
            barsVisible = true;
        }
    }

    /**
     * Same as showProgress, but built from getContext() and with CancelSaveClickListener on the
     * cancel button.
     */
    public void showCancelableProgress(String title, int count) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle(title);
        progressDialog.setMax(count);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.setCancelButton(getString(R.string.lynx_cancel), new CancelSaveClickListener(this));
        progressDialog.show();
    }

    @SuppressWarnings("unused")
    public void releaseScreen(){
        // Turns off keep-screen-on and removes any pending hideRunnable posted to the pager.
        viewPager.setKeepScreenOn(false);
        viewPager.removeCallbacks(hideRunnable);
    }

    /**
     * Set in onViewCreated and null before that.
     */
    public PlayerPresenter pageController;
    private View.OnClickListener deleteClickListener = new DeleteDialogClickListener(this);

    private PlayerView pageListener = new DeleteCallback(this);
    /**
     * releaseScreen removes its pending posts from viewPager.
     */
    Runnable hideRunnable     = new SlideshowRunnable(this);

    private View.OnClickListener menuClickListener = new ShowPopupClickListener(this);

    private boolean isPortrait(Context context){
        LogUtil.logWarning("scrollToBackPosition", "orientation = " + context.getResources().getConfiguration().orientation);
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private View.OnClickListener shareClickListener = new ShareClickListener2(this);

    final void shareCurrent(){
        // A file that is already downloading is refused with a toast instead of being shared.
        PhotoFile current = (PhotoFile) items.get(currentPosition);
        if (current != null) {
            if (DownloadManager.INSTANCE.isDownloading(current)) {
                AppUtil.showToast(getActivity(), getString(R.string.downloading_reject_toast));
            } else {
                ArrayList selections = new ArrayList<>();
                selections.add(current);
                // Created once and reused for later shares, always with shareCallback.
                if (shareTask ==null) {
                    shareTask = new ShareTask(shareCallback);
                }
                shareTask.share("Share Pic", selections);

            }
        }
    }

    /**
     * Builds a focusable PopupWindow that wraps its content (-2 is WRAP_CONTENT) on a transparent
     * background and wires the move, save and detail entries.
     */
    final void showMenu(){
        View contentView = View.inflate(getContext(), R.layout.gallery_menu_pop, null);
        menuPopup = new PopupWindow(contentView, -2, -2, true);
        contentView.setOnTouchListener(new PopupDismissTouchListener(this,contentView));
        menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView moveButton = (TextView) contentView.findViewById(R.id.action_move);
        TextView saveButton = (TextView) contentView.findViewById(R.id.action_save_local);
        TextView detailButton = (TextView) contentView.findViewById(R.id.action_detail);
        moveButton.setOnClickListener(new RefreshClickListener2(this));
        saveButton.setOnClickListener(new ShareClickListener(this));
        detailButton.setOnClickListener(new ToggleUiClickListener(this));
    }

    final void dismissMenu(){
        if(menuPopup != null){
            menuPopup.dismiss();
            // Nulling the reference makes a second call do nothing.
            menuPopup = null;
        }
    }

    /**
     * Shows the current item: album name as title, then file name, time as yyyy-MM-dd HH:mm:ss in
     * the default time zone, and formatted size.
     */
    final void showDetail(){
        AlertDialogBuilder2 builder = new AlertDialogBuilder2(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.file_detail_dialog, null);
        PhotoFile current = (PhotoFile) items.get(currentPosition);
        view.findViewById(R.id.close).setOnClickListener(new DialogDismissClickListener(this, builder));
        TextView title    = (TextView) view.findViewById(R.id.detail_title);
        title.setText(albumName);
        TextView name     = (TextView) view.findViewById(R.id.detail_name);
        name.setText(getString(R.string.gallery_file_name, current.getName()));
        TextView time     = (TextView) view.findViewById(R.id.detail_time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeString = format.format(current.getTime());
        time.setText(getString(R.string.gallery_file_time, timeString));
        TextView size     = (TextView) view.findViewById(R.id.detail_size);
        size.setText(getString(R.string.gallery_file_size, AppUtil.formatFileSize(current.getSize())));
        builder.setContentView(view);
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Given to the AlbumLoader in startLoadTask.
     */
    private AlbumLoadListener albumLoadListener = new MoveAlbumCallback(this);


    /**
     * Given to the AlbumMoveTask in showMoveDialog.
     */
    private ContentView albumMoveListener = new MoveResultCallback(this);
}
