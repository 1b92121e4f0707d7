/*
 * Shows the photos and videos of one album as a grid with a collapsing header. onCreate reads the
 * album id, name and counts from the intent, builds the grid adapter and starts loading through
 * saveTask. updateHeader keeps the header in step with the list. The share, delete, move and copy
 * actions hand work to task objects, and each task is built with a callback object that receives
 * this activity; the dialog and progress methods here are what those callbacks can call. The
 * floating button opens SystemAlbumActivity, and items picked there come back through the static
 * pendingItems list and an animated import banner. onStart registers a download observer and
 * onStop removes it again, marking any running import, share or save as cancelled.
 */
package com.dradavan.lynx.view;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.AccountPresenter;
import com.dradavan.lynx.auth.AccountView;
import com.dradavan.lynx.auth.AlbumLoadListener;
import com.dradavan.lynx.auth.AlbumLoader;
import com.dradavan.lynx.auth.AlbumMoveTask;
import com.dradavan.lynx.auth.ContentView;
import com.dradavan.lynx.auth.ControlsView;
import com.dradavan.lynx.auth.ExportTask;
import com.dradavan.lynx.auth.FileQueryListener;
import com.dradavan.lynx.auth.FileShareListener;
import com.dradavan.lynx.auth.PagerPresenter;
import com.dradavan.lynx.auth.PagerView;
import com.dradavan.lynx.auth.PlayerPresenter;
import com.dradavan.lynx.auth.PlayerView;
import com.dradavan.lynx.auth.SaveTask;
import com.dradavan.lynx.auth.ShareTask;
import com.dradavan.lynx.download.DownloadManager2;
import com.dradavan.lynx.download.DownloadObserver;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.util.SlideSwitch;
import com.dradavan.lynx.util.image.BlurredHeadLoader;
import com.dradavan.lynx.util.image.ImageLoadQueue;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;
import com.dradavan.lynx.view.dialog.LoadingDialog;
import com.dradavan.lynx.view.dialog.ProgressDialog;
import com.dradavan.lynx.view.gallery.GalleryFragment;
import com.dradavan.lynx.view.gallery.photo.AnimatorPhotoView;
import com.dradavan.lynx.view.gallery.photo.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class FileListActivity extends BaseLockActivity implements View.OnClickListener, AccountView {
    /**
     * Intent keys read by readIntentExtras; the two counts default to 0 when absent.
     */
    public static String EXTRA_ALBUM_ID = "intent_key_album_id";
    public static String EXTRA_ALBUM_NAME = "intent_key_album_name";
    public static String EXTRA_IMAGE_COUNT = "intent_key_album_image_count";
    public static String EXTRA_VIDEO_COUNT = "intent_key_album_video_count";
    /**
     * Static, so it is replaced on every onCreate and shared by all instances; scrollToPosition
     * and getPhotoInfo read it.
     */
    private static GridLayoutManager gridLayoutManager;
    private static int REQUEST_SYSTEM_ALBUM = 100;
    /**
     * Set through setPendingItems. onActivityResult copies it and then clears it, so a second
     * result with the same request code finds it empty and starts no banner.
     */
    private static ArrayList pendingItems;
    static RecyclerView photoRecycler;
    /**
     * Field initializers run in textual order, so each callback field must stay above the task
     * built from it. If it moved below, the task would be constructed with null.
     */
    private ControlsView exportCallback = new FileImportCallback(this);
    ExportTask exportTask = new ExportTask(this.exportCallback);
    AlertDialogBuilder2 exportDialog;
    private GalleryFragment viewPagerFragment;
    TextView importText;
    View importSuccess;
    private Toolbar toolbar;
    int importCount = 0;
    String albumId;
    private String albumName;
    public PagerView moveCallback = new ExportCallback(this);
    private PagerPresenter moveTask = new PagerPresenter(this.moveCallback);
    int copyCount = 0;
    private PlayerView deleteCallback = new DeleteCallback(this);
    private PlayerPresenter deleteTask = new PlayerPresenter(this.deleteCallback);
    private AlbumLoadListener copyCallback = new MoveCallback(this);
    private AlbumLoader copyTask = new AlbumLoader(this.copyCallback);
    private ContentView refreshCallback = new FileMoveCallback(this);
    AlbumMoveTask refreshTask = new AlbumMoveTask(this.refreshCallback);
    AccountPresenter fileSource;
    View emptyRemind;
    View actionBarView;
    View extraView;

    android.support.v7.view.ActionMode actionMode;

    /**
     * Stores the counts and redraws the header. A null or empty list shows the default image and
     * sets scroll flags 0, so the header cannot collapse. Otherwise the first item becomes a
     * blurred backdrop, and flags 3 (SCROLL plus EXIT_UNTIL_COLLAPSED) let it collapse. The
     * toolbar title is set only in the non-empty case.
     */
    final void updateHeader(ArrayList list, int imageCount, int videoCount) {
        LogUtil.logWarning("jdoe", "imageCount = " + imageCount + "videoCount = " + videoCount);
        this.videoCount = videoCount;
        this.imageCount = imageCount;
        ImageView backdrop = (ImageView) findViewById(R.id.backdrop);
        android.support.design.widget.AppBarLayout.LayoutParams layoutParams = (android.support.design.widget.AppBarLayout.LayoutParams) this.collapsingToolbar.getLayoutParams();
        if (list == null || list.size() == 0) {
            this.albumDetailView.setText(getString(R.string.fl_detail_title, Integer.valueOf(imageCount), Integer.valueOf(videoCount)));
            backdrop.setImageResource(R.drawable.album_default_head);
            layoutParams.setScrollFlags(0);
        } else {
            // The list is expected to hold PhotoFile elements; only the first one is read.
            PhotoFile mediaFile = (PhotoFile) list.get(0);
            this.toolbarTitleView.setText(this.albumName);
            this.albumDetailView.setText(getString(R.string.fl_detail_title, Integer.valueOf(imageCount), Integer.valueOf(videoCount)));
            this.thumbLoader.load(new BlurredHeadLoader(backdrop, mediaFile));
            layoutParams.setScrollFlags(3);
        }
        // The params are set back so the changed scroll flags take effect.
        this.collapsingToolbar.setLayoutParams(layoutParams);
    }

    private ImageLoadQueue imageLoader;
    private FileShareListener shareCallback = new FileShareCallback(this);
    private ShareTask shareTask = new ShareTask(this.shareCallback);
    private ImageLoadQueue thumbLoader;

    FloatingActionButton fab;

    PhotoGridAdapter adapter;

    View firstImportRemind;

    private FileQueryListener saveCallback = new FileListQueryCallback(this);
    private SaveTask saveTask = new SaveTask(this.saveCallback);

    /**
     * The fragment is added over the whole content area and put on the back stack, so a back press
     * pops it and shows the grid again. viewPagerFragment keeps the reference that onBackPressed,
     * onPause and dispatchTouchEvent check.
     */
    void startGalleryFragment(View view, int position) {
        Bundle args = new Bundle();
        args.putInt("start_position", position);
        args.putString("album_name", this.albumName);
        args.putString("album_id", this.albumId);
        this.viewPagerFragment = GalleryFragment.newInstance(args);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, this.viewPagerFragment, "ViewPagerFragment").addToBackStack((String) null).commit();
    }

    public static void setPendingItems(ArrayList items) {
        pendingItems = items;
    }

    private PhotoItemListener itemListener = new FileListSelectionListener(this);

    android.support.v7.view.ActionMode.Callback actionCallback = new FileListActionModeCallback(this);

    TextView toolbarTitleView;

    TextView modeTitleView;

    boolean shareCancelled = false;
    boolean isSharing = false;

    LinearLayout importView;

    private TextView albumNameView;
    private TextView albumDetailView;

    boolean importCancelled = false;
    boolean isImporting = false;

    android.support.design.widget.BottomSheetDialog syncGuideDialog;

    ProgressDialog messageDialog;

    boolean showHeader = true;

    AlertDialogBuilder2 confirmDialog;
    private LoadingDialog hintDialog;
    ProgressBar importProgress;

    private int videoCount;
    private int imageCount;
    private CollapsingToolbarLayout collapsingToolbar;

    private DownloadObserver mediaListener;

    private AppBarLayout appBar;
    int appBarOffset;
    AlertDialogBuilder2 shareWarningDialog;

    /**
     * The dialog ignores back and outside touches. The cancel button is added only when cancelable
     * is true, so otherwise the single action button is the only way out.
     */
    void showShareWarning(boolean cancelable, String message) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(message);
        if (cancelable) {
            builder.showCancelButton();
        }
        builder.setButton(getString(R.string.from_share_warning_dialog_btn_text), new FileListMenuClickListener(this));
        builder.setCancelable(false);
        this.shareWarningDialog = builder;
        this.shareWarningDialog.show();
    }

    private boolean isPortrait(Context context) {
        LogUtil.logWarning("scrollToBackPosition", "orientation = " + context.getResources().getConfiguration().orientation);
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    // True when any video in the list has no original file on disk.
    boolean hasMissingFile(ArrayList list) {
        boolean missing = false;
        // Non-video items are skipped, and a null original file counts as missing. An empty list
        // returns false.
        for (int i = 0; i < list.size(); i++) {
            PhotoFile file = (PhotoFile) list.get(i);
            if (file.isVideo()) {
                File mediaFile = file.getOriginalFile();
                if (mediaFile == null || !mediaFile.exists()) {
                    return true;
                }
            }
        }
        return missing;
    }

    /**
     * Looked up only when an import banner is about to open, from onActivityResult.
     */
    private void initImportViews() {
        importLayout = (LinearLayout) findViewById(R.id.import_layout);
        importView = (LinearLayout) findViewById(R.id.import_view);
        importProgress = (ProgressBar) findViewById(R.id.import_progress);
        importSuccess = findViewById(R.id.import_success);
        importText = (TextView) findViewById(R.id.import_text);
    }

    LinearLayout importLayout;

    /**
     * Builds a bottom sheet from the user's wifi-only and mobile video-sync preferences. When
     * wifi-only is on, the video setting row is hidden and the wifi description uses the "open"
     * text. The video description shows only while video sync is on. The dismiss listener is
     * attached after show().
     */
    final void showSyncGuide() {
        this.syncGuideDialog = new android.support.design.widget.BottomSheetDialog(this);
        View contentView = View.inflate(this, R.layout.sync_condition_setting_guide, null);
        RelativeLayout videoSettingLayout = (RelativeLayout) contentView.findViewById(R.id.sync_video_setting_layout);
        SlideSwitch wifiSwitch = (SlideSwitch) contentView.findViewById(R.id.wifi_only_switch);
        boolean wifiOnly = AppPrefs.getInstance().isOnlyWifi(AppPrefs.getInstance().getUserName());
        wifiSwitch.setState(wifiOnly);
        SlideSwitch videoSwitch = (SlideSwitch) contentView.findViewById(R.id.sync_video_switch);
        boolean gprsSyncVideo = AppPrefs.getInstance().isGprsSyncVideo(AppPrefs.getInstance().getUserName());
        videoSwitch.setState(gprsSyncVideo);
        TextView wifiDesc = (TextView) contentView.findViewById(R.id.wifi_only_desc);
        TextView videoDesc = (TextView) contentView.findViewById(R.id.sync_video_open_desc);
        if (wifiOnly) {
            wifiDesc.setText(getString(R.string.only_wifi_open_desc));
            videoSettingLayout.setVisibility(View.GONE);
        } else {
            wifiDesc.setText(getString(R.string.only_wifi_close_desc));
            videoSettingLayout.setVisibility(View.VISIBLE);
        }
        if (gprsSyncVideo) {
            videoDesc.setVisibility(View.VISIBLE);
        } else {
            videoDesc.setVisibility(View.GONE);
        }
        Button okButton = (Button) contentView.findViewById(R.id.sync_condition_ok);
        wifiSwitch.setSlideListener(new OnlyWifiSwitchCallback(this, wifiDesc, videoSettingLayout));
        videoSwitch.setSlideListener(new FileListVisibilitySwitchCallback(this, videoDesc));
        okButton.setOnClickListener(new FileListDismissClickListener(this));
        this.syncGuideDialog.setContentView(contentView);
        this.syncGuideDialog.show();
        this.syncGuideDialog.setOnDismissListener(new FileListDialogDismissListener(this));
    }

    boolean isSaving = false;

    /**
     * Copies the selection into a new list before handing it to the task, so the task does not
     * share the list returned by the adapter. deleteSelected and moveSelected follow the same
     * pattern.
     */
    final void shareSelected() {
        ArrayList selected = new ArrayList();
        selected.addAll(this.adapter.getSelectedItems());
        this.shareTask.share("Share Pic", selected);
    }

    final void deleteSelected() {
        ArrayList selected = new ArrayList();
        selected.addAll(this.adapter.getSelectedItems());
        this.deleteTask.loadItems(selected);
    }

    final void moveSelected() {
        ArrayList selected = new ArrayList();
        selected.addAll(this.adapter.getSelectedItems());
        this.moveTask.start(selected);
    }

    int saveCount = 0;
    boolean saveCancelled = false;


    AlertDialogBuilder2 noWifiDialog;

    final void showNoWifiDialog() {
        this.noWifiDialog = new AlertDialogBuilder2(this).setMessage(R.string.export_no_wifi_remind).setButton(getString(R.string.download_no_wifi_positive), new FileListSaveClickListener(this)).setCancelButton(R.string.video_retry_cancel_btn, new FileListSheetClickListener(this));
        this.noWifiDialog.show();
    }

    /**
     * Selects every item, then refreshes the action-mode title and menu.
     */
    final void saveAndRefresh() {
        this.adapter.selectAll();
        updateModeTitle();
    }

    /**
     * Clears the selection. With 0 selected, updateModeTitle then finishes the action mode.
     */
    final void removeAndRefresh() {
        this.adapter.clearSelection();
        updateModeTitle();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        DialogHelper.showAccountExceptionDialog(this);
    }

    /**
     * Does nothing until showProgressDialog or showCancelableProgress has created messageDialog.
     */
    public void showProgress(int importCount, String message) {
        if (this.messageDialog != null) {
            this.messageDialog.setProgress(importCount);
            this.messageDialog.setMessage(message);
        }
    }

    /**
     * The first call builds the dialog with its single button. Later calls only swap the message
     * and show the same builder again.
     */
    public void showMessage(String message) {
        if (this.confirmDialog != null) {
            this.confirmDialog.setMessage(message);
        } else {
            this.confirmDialog = new AlertDialogBuilder2(this).setMessage(message).setButton(1, R.string.lynx_know, new FileListPopupClickListener(this));
        }
        this.confirmDialog.show();
    }

    @Override
    public void showContent() {
        AppPrefs.getInstance().setFirstImport(true);
        new LoginRecordLoader().loadLoginRecords(new FileListProgressNoopListener(this));
    }

    @Override
    public void showMessage(String title, String message) {
    }

    /**
     * The progress maximum is the item count, and showProgress advances the bar from 0. Back and
     * outside touches are ignored, so the Cancel button is the only way to stop.
     * showCancelableProgress builds the same dialog with a different Cancel listener.
     */
    public void showProgressDialog(String message, int importCount) {
        this.messageDialog = new ProgressDialog(this);
        this.messageDialog.setMessage(message);
        this.messageDialog.setMax(importCount);
        this.messageDialog.setProgress(0);
        this.messageDialog.setCancelable(false);
        this.messageDialog.setButton(getString(R.string.lynx_cancel), new FileListAutoImportClickListener(this));
        this.messageDialog.show();
    }

    /**
     * Either dialog may never have been created, hence the null checks.
     */
    public void dismissDialogs() {
        if (this.messageDialog != null) {
            this.messageDialog.dismiss();
        }
        if (this.hintDialog != null) {
            this.hintDialog.dismiss();
        }
    }

    /**
     * findViewByPosition returns null for a position that is not laid out, such as one scrolled
     * off screen, and in that case this returns null.
     */
    public PhotoInfo getPhotoInfo(int position) {
        View watchView = photoRecycler.getLayoutManager().findViewByPosition(position);
        LogUtil.logWarning("ImageInfo", "firstVisiblePosition = " + gridLayoutManager.findFirstVisibleItemPosition() + " lastVisiblePosition = " + gridLayoutManager.findLastVisibleItemPosition() + " Position = " + position + " watchView = " + watchView);
        PhotoInfo info = null;
        if (watchView != null) {
            info = ((AnimatorPhotoView) watchView.findViewById(R.id.image)).getInfo();
        }
        return info;
    }

    public void showHint(String message) {
        this.hintDialog = new LoadingDialog(this);
        this.hintDialog.setMessage(message);
        this.hintDialog.setCancelable(false);
        this.hintDialog.show();
    }

    public void showCancelableProgress(String message, int count) {
        this.messageDialog = new ProgressDialog(this);
        this.messageDialog.setMessage(message);
        this.messageDialog.setMax(count);
        this.messageDialog.setProgress(0);
        this.messageDialog.setCancelable(false);
        this.messageDialog.setButton(getString(R.string.lynx_cancel), new FileListImportClickListener(this));
        this.messageDialog.show();
    }

    ArrayList albumItems;

    /**
     * Removes the current album from items, which also changes the caller's list, and then builds
     * one title per remaining entry from its digest. Because titles[i] matches items.get(i), the
     * pick listener can index into the filtered list.
     */
    public void showMoveAlbumSheet(ArrayList items) {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            // Removing through the iterator avoids a ConcurrentModificationException during the
            // loop.
            if (((GalleryEntry) iterator.next()).getId().equals(this.albumId)) {
                iterator.remove();
            }
        }
        String[] titles = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            titles[i] = ((GalleryEntry) items.get(i)).getDigest();
        }
        android.support.design.widget.BottomSheetDialog dialog = new android.support.design.widget.BottomSheetDialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.move_album_content, null);
        RecyclerView contentRecycler = (RecyclerView) contentView.findViewById(R.id.move_album_list);
        AlbumAdapter adapter = new AlbumAdapter(this, titles);
        adapter.setOnAlbumClickListener(new FileListAlbumPickListener(this, items, dialog));
        contentRecycler.setAdapter(adapter);
        contentRecycler.setLayoutManager(new LinearLayoutManager(this));
        dialog.setContentView(contentView);
        BottomSheetBehavior from = BottomSheetBehavior.from((View) contentView.getParent());
        // measure(0, 0) uses UNSPECIFIED specs, so the measured height is the list's natural
        // height.
        contentView.measure(0, 0);
        Display display = getWindowManager().getDefaultDisplay();
        int maxHeight;
        // The peek height is capped at the display width minus 300 px in portrait, or the height
        // minus 300 px in landscape. For example, a 1080x1920 portrait display caps it at 780 px,
        // so content measured at 900 px peeks at 780 px and content measured at 500 px peeks
        // fully.
        if (isPortrait(this)) {
            maxHeight = display.getWidth() - 300;
        } else {
            maxHeight = display.getHeight() - 300;
        }
        if (maxHeight < contentView.getMeasuredHeight()) {
            from.setPeekHeight(maxHeight);
        } else {
            from.setPeekHeight(contentView.getMeasuredHeight());
        }
        dialog.show();
    }

    // Scrolls the grid so that the item at position becomes visible; 3 columns in portrait, 4 in landscape.
    public void scrollToPosition(int position) {
        int firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
        Display display = getWindowManager().getDefaultDisplay();
        Log.d("scrollToBackPosition", " display.getWidth() = " + display.getWidth() + " display.getHeight() = " + display.getHeight() + " ");
        if (isPortrait(this)) {
            // Row height is taken as a square cell, width/3 + 1. With width 1080, height 1920 and
            // appBarOffset 0, a row is 361 px. The rows that fit are 1920/361 + 1 = 6, so maxLast
            // = first + 17, and lastVisible is capped there.
            int distance = (display.getWidth() / 3) + 1;
            int maxLastPosition = firstVisiblePosition + (((((display.getHeight() - this.appBarOffset) / distance) + 1) * 3) - 1);
            if (lastVisiblePosition >= maxLastPosition) {
                lastVisiblePosition = maxLastPosition;
            }
            // Java division truncates toward zero. With first = 30 and position = 21, (21-30)/3 -
            // 1 = -4, so the grid scrolls by -1444 px plus the top of the first visible view,
            // moving up.
            if (position < firstVisiblePosition) {
                View oldView = gridLayoutManager.findViewByPosition(firstVisiblePosition);
                int distanceToTop = (((position - firstVisiblePosition) / 3) - 1) * distance;
                int oldViewTop = oldView.getTop();
                photoRecycler.scrollBy(0, distanceToTop + oldViewTop);
            } else if (position > lastVisiblePosition) {
                photoRecycler.scrollBy(0, ((((position - lastVisiblePosition) / 3) + 1) * distance) + 0);
            }
        } else {
            // Same arithmetic with 4 columns. With width 1920, a row is 481 px.
            int distance = (display.getWidth() / 4) + 1;
            int maxLastPosition = firstVisiblePosition + (((((display.getHeight() - this.appBarOffset) / distance) + 1) * 4) - 1);
            if (lastVisiblePosition >= maxLastPosition) {
                lastVisiblePosition = maxLastPosition;
            }
            if (position < firstVisiblePosition) {
                View oldView = gridLayoutManager.findViewByPosition(firstVisiblePosition);
                int distanceToTop = (((position - firstVisiblePosition) / 4) - 1) * distance;
                int oldViewTop = oldView.getTop();
                photoRecycler.scrollBy(0, distanceToTop + oldViewTop);
            } else if (position > lastVisiblePosition) {
                photoRecycler.scrollBy(0, ((((position - lastVisiblePosition) / 4) + 1) * distance) + 0);
            }
        }
    }

    /**
     * Removes the item from the adapter's own list, then lowers the video or image count to match
     * the removed item's type before redrawing the header. An empty or null list leaves everything
     * unchanged.
     */
    public void removeItemAt(int position) {
        ArrayList items = this.adapter.getItems();
        if (items != null && items.size() > 0) {
            PhotoFile file = (PhotoFile) items.get(position);
            items.remove(position);
            if (file.isVideo()) {
                updateHeader(items, this.imageCount, this.videoCount - 1);
            } else {
                updateHeader(items, this.imageCount - 1, this.videoCount);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Every touch calls releaseScreen on the gallery fragment, if one was ever created, before
     * normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.viewPagerFragment != null) {
            this.viewPagerFragment.releaseScreen();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only removing index 0 changes the backdrop source. In that case the backdrop is cleared and
     * the header is redrawn from the new first item. The counts are passed through unchanged here.
     */
    public void onItemRemoved(int index) {
        this.adapter.notifyItemRemoved(index);
        if (index == 0) {
            ((AnimatorPhotoView) findViewById(R.id.backdrop)).setImageDrawable(null);
            updateHeader(this.adapter.getItems(), this.imageCount, this.videoCount);
        }
    }

    /**
     * Reloads the album through saveTask. It is called from onCreate, and again when request 1000
     * returns result 999.
     */
    public void onResume2() {
        this.saveTask.load(this.albumId);
    }

    public void readIntentExtras() {
        this.albumId = getIntent().getStringExtra(EXTRA_ALBUM_ID);
        this.albumName = getIntent().getStringExtra(EXTRA_ALBUM_NAME);
        this.imageCount = getIntent().getIntExtra(EXTRA_IMAGE_COUNT, 0);
        this.videoCount = getIntent().getIntExtra(EXTRA_VIDEO_COUNT, 0);
    }

    /**
     * Shows "selected/total" in the action-mode title. The action-mode menu must have at least six
     * items, because items 4 and 5 are toggled against each other. For example, 3 of 10 selected
     * shows item 4 and hides item 5, 10 of 10 does the reverse, and 0 selected ends the mode.
     */
    public void updateModeTitle() {
        if (this.actionMode != null) {
            android.support.v7.view.ActionMode mode = this.actionMode;
            int selectedNum = this.adapter.getSelectedCount();
            int totalNum = this.adapter.getItemCount();
            this.modeTitleView.setText(getResources().getString(R.string.fl_mode_title, new Object[]{Integer.valueOf(selectedNum), Integer.valueOf(totalNum)}));
            MenuItem selectItem = mode.getMenu().getItem(4);
            MenuItem removeItem = mode.getMenu().getItem(5);
            if (selectedNum == 0) {
                mode.finish();
            } else if (selectedNum == totalNum) {
                selectItem.setVisible(false);
                removeItem.setVisible(true);
            } else {
                removeItem.setVisible(false);
                selectItem.setVisible(true);
            }
        }
    }

    AlertDialogBuilder2 moveDialog;

    public void copySelected() {
        this.copyTask.load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The items are copied out before the static list is cleared, so the listeners get their
        // own list.
        if (requestCode == REQUEST_SYSTEM_ALBUM && pendingItems != null && pendingItems.size() > 0) {
            ArrayList items = new ArrayList();
            items.addAll(pendingItems);
            pendingItems.clear();
            initImportViews();
            Display display = getWindowManager().getDefaultDisplay();
            ViewGroup.LayoutParams params = this.importLayout.getLayoutParams();
            // -1 is MATCH_PARENT. The banner opens from 0 to a third of the display width, for
            // example 360 px on a 1080 px wide display, and closes back to 0.
            params.width = -1;
            int height = display.getWidth() / 3;
            ValueAnimator openAnimator = ValueAnimator.ofInt(0, height);
            openAnimator.addUpdateListener(new AppBarHeightUpdateListener(this, params));
            openAnimator.addListener(new FileImportAnimationListener(this, items));
            ValueAnimator closeAnimator = ValueAnimator.ofInt(height, 0);
            closeAnimator.addUpdateListener(new ListHeightUpdateListener(this, params));
            closeAnimator.addListener(new FileListAnimationEndListener(this));
            LayoutTransition transition = new LayoutTransition();
            // 2 and 3 are LayoutTransition.APPEARING and DISAPPEARING, so the height animators run
            // when the banner view is added to or removed from content_layout.
            transition.setAnimator(2, openAnimator);
            transition.setAnimator(3, closeAnimator);
            ((LinearLayout) findViewById(R.id.content_layout)).setLayoutTransition(transition);
            // Posted 300 ms later, so the transition is in place before the banner runnable runs.
            new Handler().postDelayed(new FileListShowBannerRunnable(this), 300L);
        }
        if (requestCode == 1000 && resultCode == 999) {
            onResume2();
        }
    }

    @Override
    public void onBackPressed() {
        // During an import, back only requests cancellation and returns, so the activity stays
        // open.
        if (this.isImporting) {
            this.importCancelled = true;
            return;
        }
        // Before the gallery fragment is popped, the grid is scrolled so the item at the gallery's
        // current position is on screen.
        if (this.viewPagerFragment != null && this.viewPagerFragment.isVisible()) {
            scrollToPosition(GalleryFragment.currentPosition);
            LogUtil.logWarning("jdoe", "KEYCODE_BACK  onBackPressed()");
        }
        super.onBackPressed();
    }

    /**
     * Only the floating button is registered with this listener, so any click opens the system
     * album picker.
     */
    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(this, SystemAlbumActivity.class), REQUEST_SYSTEM_ALBUM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView((int) R.layout.file_list_content);
        this.showHeader = AppPrefs.getInstance().isRealPin(AppPrefs.getInstance().getUserName());
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar.setTitle("");
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        this.toolbar.setNavigationOnClickListener(new FileListCloseListener(this));
        // The static grid is reassigned here, so scrollToPosition and getPhotoInfo always use the
        // latest instance's views.
        photoRecycler = (RecyclerView) findViewById(R.id.listView);
        android.support.v7.widget.RecyclerView.ItemAnimator itemAnimator = photoRecycler.getItemAnimator();
        // Turning off change animations stops notifyItemChanged from cross-fading the cell.
        if (itemAnimator instanceof android.support.v7.widget.SimpleItemAnimator) {
            ((android.support.v7.widget.SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        this.imageLoader = new ImageLoadQueue();
        this.thumbLoader = new ImageLoadQueue();
        this.adapter = new PhotoGridAdapter(this.itemListener, this.imageLoader);
        // Stable ids let the RecyclerView keep cells matched to items across notifyDataSetChanged.
        this.adapter.setHasStableIds(true);
        photoRecycler.setAdapter(this.adapter);
        gridLayoutManager = new GridLayoutManager((Context) this, 3);
        photoRecycler.setLayoutManager(gridLayoutManager);
        photoRecycler.addItemDecoration(new GridSpacingDecoration(this));
        this.fab = (FloatingActionButton) findViewById(R.id.fab);
        this.fab.setOnClickListener(this);
        this.firstImportRemind = findViewById(R.id.first_import_remind);
        this.emptyRemind = findViewById(R.id.empty_remind);
        onResume2();
        this.albumNameView = (TextView) findViewById(R.id.album_name);
        this.albumNameView.setText(this.albumName);
        this.albumDetailView = (TextView) findViewById(R.id.album_detail);
        this.toolbarTitleView = (TextView) findViewById(R.id.toolbar_title);
        View albumTop = findViewById(R.id.album_top);
        this.appBar = (AppBarLayout) findViewById(R.id.appbar);
        this.appBar.addOnOffsetChangedListener(new FileListAppBarOffsetListener(this, albumTop));
        this.collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // This must stay after collapsingToolbar and albumDetailView are looked up, because
        // updateHeader uses both. The null list puts the header in its fixed, non-collapsing
        // state.
        updateHeader(null, this.imageCount, this.videoCount);
    }

    @Override
    protected void onDestroy() {
        // The adapter's image loader is stopped before the activity is destroyed.
        this.adapter.getImageLoader().stop();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.viewPagerFragment != null) {
            this.viewPagerFragment.releaseScreen();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The observer is created once and reused, so onStop removes the same instance that was
        // added.
        if (this.mediaListener == null) {
            this.mediaListener = new FileUploadCallback(this);
        }
        DownloadManager2.getInstance().addObserver(this.mediaListener);
    }

    @Override
    protected void onStop() {
        LogUtil.logWarning("jdoe", "onStop() isImporting = " + this.isImporting);
        super.onStop();
        // Import cancellation is independent of the rest. Share and save are checked as
        // alternatives, so while sharing the save flag is left untouched even if isSaving is set.
        if (this.isImporting) {
            this.importCancelled = true;
            AppUtil.showToast(this, getString(R.string.fl_import_file_cancel));
        }
        if (this.isSharing) {
            this.shareCancelled = true;
            AppUtil.showToast(this, getString(R.string.fl_share_file_cancel));
        } else if (this.isSaving) {
            this.saveCancelled = true;
            AppUtil.showToast(this, getString(R.string.fl_save_file_cancel));
        }
        if (this.mediaListener != null) {
            DownloadManager2.getInstance().removeObserver(this.mediaListener);
        }
    }

    /**
     * Returns the albumItems field itself, not a copy.
     */
    public ArrayList getAlbumItems() {
        return this.albumItems;
    }
}
