/*
 * Runs the album home screen: a two-column grid of albums, a floating button that opens a
 * create/import overlay, and a side drawer with account, space, settings and reminder entries.
 * onCreate builds one presenter per task, each wired to a callback object that holds this
 * activity. It then binds every view and click listener, and turns on the drawer and swipe
 * gestures only when sortEnabled, which comes from isRealPin for the current user. onStart either
 * posts an AlbumRefreshTask or, after a PIN prompt from the background, only sets needRefresh;
 * onResume2 reloads the album list. The package-private fields and final helpers are the state
 * that the separate listener and callback classes read and drive, so renaming or hiding them
 * affects those classes.
 */
package com.dradavan.lynx.view;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventTracker;
import com.dradavan.lynx.auth.AlbumDetailListener;
import com.dradavan.lynx.auth.AlbumDetailPresenter;
import com.dradavan.lynx.auth.AlbumLoadListener;
import com.dradavan.lynx.auth.AlbumLoader;
import com.dradavan.lynx.auth.DetailPresenter;
import com.dradavan.lynx.auth.DetailView;
import com.dradavan.lynx.auth.PagerPresenter;
import com.dradavan.lynx.auth.GoogleSignInHelper;
import com.dradavan.lynx.auth.InstallTracker;
import com.dradavan.lynx.auth.PagerView;
import com.dradavan.lynx.auth.ProfilePresenter;
import com.dradavan.lynx.auth.ProfileView;
import com.dradavan.lynx.auth.ShareSyncPresenter;
import com.dradavan.lynx.auth.ShareView;
import com.dradavan.lynx.auth.SignInCallback;
import com.dradavan.lynx.auth.SignInPresenter;
import com.dradavan.lynx.auth.SignInView;
import com.dradavan.lynx.auth.TipsQueryListener;
import com.dradavan.lynx.auth.TipsPresenter;
import com.dradavan.lynx.fingerprint.FingerprintSupport;
import com.dradavan.lynx.loginrecord.LoginRecordManager;
import com.dradavan.lynx.net.model.GalleryInfo;
import com.dradavan.lynx.net.model.ResponseData;
import com.dradavan.lynx.shop.purchase.PurchaseQuery;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.user.data.UserRepository;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.HideFileDatabase;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.util.RippleBackground;
import com.dradavan.lynx.util.image.ImageLoadQueue;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;
import com.dradavan.lynx.view.dialog.ConfirmDialog;
import com.dradavan.lynx.view.dialog.InputDialog;
import com.dradavan.lynx.view.dialog.LoadingDialog;
import com.dradavan.lynx.view.dialog.ProgressDialog;
import com.dradavan.lynx.view.message.MessageView;
import com.dradavan.lynx.view.swipe.ClearListener;
import com.dradavan.lynx.view.swipe.SwipeCallback;

import java.util.ArrayList;

/**
 * Album main page: lists the albums and hosts the side menu.
 */
public class AlbumMainActivity extends BaseLockActivity implements SignInCallback, ClearListener {

    /**
     * Connected once near the end of onCreate; the empty SignInCallback methods below are its
     * callbacks.
     */
    GoogleSignInHelper signInPresenter = new GoogleSignInHelper(this); // google api 的 侦听器
    com.facebook.login.LoginManager facebookLoginManager = com.facebook.login.LoginManager.getInstance();

    SwipeRefreshLayout refreshLayout; // 要refresh 的layout
    RecyclerView albumList;
    AlbumListAdapter albumAdapter;
    /**
     * Raw list of albums; openAlbum casts each item to GalleryEntry, so only GalleryEntry objects
     * may be stored here.
     */
    ArrayList albums;
    View albumMenuView;
    FloatingActionButton fab;
    View emptyView;
    View mainView;
    InputDialog inputDialog;
    AlertDialogBuilder2 warningDialog;
    ProgressDialog saveProgressDialog;
    LoadingDialog loadingDialog;
    ConfirmDialog confirmDialog;
    AlertDialogBuilder2 shareDialog;
    private Toolbar toolbar;
    AlertDialogBuilder2 saveErrorDialog;
    TextView albumCountText;
    android.support.v7.view.ActionMode actionMode;
    String searchKeyword;
    MessageView messageView;
    DrawerLayout drawerLayout;
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;

    private View emptyAlbumView;
    String emptyText = "";
    RippleBackground mainRippleBackground;
    RippleBackground importRippleBackground;

    private TextView userNameText;
    private ImageView typeIcon;
    ImageView warningIcon;
    View changeMenu;
    private View changeMenuLayout;
    private View menuAccountView;
    private View menuSetView;
    /**
     * Read by toggleMenuArrow to choose which drawer section to show; that method never flips it,
     * so the caller must update it.
     */
    boolean menuExpanded = false;
    /**
     * Set by showAlbumMenu and cleared by hideAlbumMenu; onBackPressed checks it first so Back
     * closes the overlay before anything else.
     */
    boolean albumMenuShown = false;
    boolean selectionMode = false;
    /**
     * Assigned in onCreate from isRealPin; when false the drawer stays locked closed, swipe
     * handling is not attached, and onStart skips the left bar and tips.
     */
    boolean sortEnabled = true; // 是否可以进行排序
    int userType;
    /**
     * Starts true and is set true again in onStart when the activity returns after a PIN prompt,
     * instead of posting an immediate refresh.
     */
    boolean needRefresh = true;
    /**
     * Set only by onPinPrompt and consumed once by the next onStart.
     */
    private boolean resumedFromBackground = false;
    boolean pendingDialog = false;

    private View pretendModeView;
    private View fakeAlbumView;
    android.support.v7.view.ActionMode.Callback actionModeCallback = new AlbumActionModeCallback(this);

    SignInPresenter signInLoader;
    AlbumLoader albumLoader;
    ShareSyncPresenter shareLoader;
    ProfilePresenter profileLoader;
    PagerPresenter downloadTask;
    AlbumDetailPresenter albumDetailLoader;
    DetailPresenter detailLoader;

    // call back structure
    private SignInView signInView = new AlbumCreateCallback(this);
    private ShareView shareView = new AlbumDeleteCallback(this);
    private ProfileView profileView = new AlbumRenameCallback(this);
    private PagerView pagerView = new AlbumSaveCallback(this);
    private AlbumLoadListener albumLoadListener = new AlbumLoadCallback(this);
    private AlbumDetailListener albumDetailListener = new AlbumDetailCallback(this);
    private DetailView detailView = new AlbumShareCallback(this);

    android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper;
    /**
     * saving marks a save in progress; onStop sets saveCancelled when it is true, and the save
     * logic is expected to poll that flag.
     */
    boolean saveCancelled = false;
    boolean saving = false;
    int selectedCount = 0;

    private View signOutView;
    private View changePasswordView;
    private View myShareView;
    private View inviteView;
    private View mySpaceView;
    private View settingView;
    private View aboutView;

    private View intrusionDetectionView;
    private View detectRedPoint;
    private View faqView;
    private View setRedPoint;


    private TipsPresenter tipsQueryLoader;
    private TipsQueryListener tipsQueryListener = new TipsQueryCallback(this);

    @Override
    public void showProgress() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void onAccount(GoogleSignInAccount account) {

    }

    @Override
    public void onStatus(Status status) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public android.support.v4.app.FragmentActivity getActivity() {
        return this;
    }

    /**
     * Reloads the album table through albumLoader, whose results arrive in AlbumLoadCallback, then
     * posts RecyclerEnableRunnable on the shared handler one second later.
     */
    @Override
    public void onResume2() {
        // 加载 album 的表
        albumLoader.load();
        AppConfig.getHandler().postDelayed(new RecyclerEnableRunnable(this), 1000);
    }

    /**
     * Adjusts the action-mode menu to the adapter's selection. For example, with 3 albums:
     * selecting 1 enables generate code and shows edit; selecting 2 disables and hides them;
     * selecting 3 also switches the title to unselect all. Selecting 0 finishes the action mode
     * and calls startRipples, which only animates while the shared-tips flag is set.
     */
    final void updateMenu(Menu menu) {
        int selected = albumAdapter.getSelectedCount();
        MenuItem generateCodeItem = menu.findItem(R.id.action_generate_code);
        MenuItem selectAllItem = menu.findItem(R.id.action_select_all);
        MenuItem editItem = menu.findItem(R.id.action_edit);
        if (selected == 0) {
            actionMode.finish();
            startRipples();
        } else if (selected == 1) {
            generateCodeItem.setEnabled(true);
            editItem.setVisible(true);
        } else {
            generateCodeItem.setEnabled(false);
            editItem.setVisible(false);
        }

        // The select-all item reads "unselect all" only once the selected count equals
        // albumAdapter.getItemCount().
        if (selected == albumAdapter.getItemCount()) {
            selectAllItem.setTitle(R.string.lynx_unselect_all);
        } else {
            selectAllItem.setTitle(R.string.lynx_select_all);
        }
    }

    /**
     * When menuExpanded is true, shows the account section, hides the settings section and rotates
     * the arrow 0 to 180 degrees over 300 ms; when false it does the reverse.
     */
    final void toggleMenuArrow(View view) {
        if (menuExpanded) {
            menuAccountView.setVisibility(View.VISIBLE);
            menuSetView.setVisibility(View.GONE);
            ObjectAnimator oa = ObjectAnimator.ofFloat(view, "rotation", 0, 180);
            oa.setDuration(300);
            oa.start();
        } else {
            menuAccountView.setVisibility(View.GONE);
            menuSetView.setVisibility(View.VISIBLE);
            ObjectAnimator oa = ObjectAnimator.ofFloat(view, "rotation", 180, 0);
            oa.setDuration(300);
            oa.start();
        }
    }

    /**
     * A null galleryInfo shows nothing; otherwise the confirm dialog's OK goes to
     * ShareButtonClickListener and Cancel to ButtonRefreshClickListener.
     */
    final void showPreviewSharedAlbum(GalleryInfo galleryInfo) {
        if (galleryInfo != null) {
            confirmDialog = new ConfirmDialog(this, galleryInfo);
            confirmDialog.setButton(1, R.string.lynx_ok, new ShareButtonClickListener(this));
            confirmDialog.setNegativeButton(R.string.lynx_cancel, new ButtonRefreshClickListener(this));
            confirmDialog.show();
        }

    }

    /**
     * A null or empty defaultValue becomes an empty field, and only in that case does the hint
     * depend on the current user's shared-tips flag. The flag is cleared after showing, so
     * startRipples no longer animates for this user.
     */
    final void showEditDialog(String defaultValue) {
        final String pathDefault;
        if (TextUtils.isEmpty(defaultValue)) {
            pathDefault = "";
        } else {
            pathDefault = defaultValue;
        }
        inputDialog = new InputDialog(this, getString(R.string.sa_dialog_getting_detail), getString(R.string.sa_dialog_hint_title), pathDefault);
        inputDialog.setTitle(R.string.sa_dialog_title);
        inputDialog.setButton(1, R.string.lynx_ok, new AlbumSaveClickListener(this));
        inputDialog.setNegativeButton(R.string.lynx_cancel, new AlbumDoneClickListener(this));
        if (TextUtils.isEmpty(defaultValue)) {
            inputDialog.setHintEnabled(AppPrefs.getInstance().isShowSharedTips(AppPrefs.getInstance().getCurrentUser()));
        }
        inputDialog.show();
        if (importRippleBackground.isRippleRunning()) {
            importRippleBackground.stopRipple();
        }
        AppPrefs.getInstance().setShowSharedTips(AppPrefs.getInstance().getCurrentUser(), false);
    }

    /**
     * Positions outside 0..albums.size()-1 are ignored. The intent maps id to album id, digest to
     * album name, total count to image count and error count to video count; request code 11
     * identifies the result when FileListActivity returns.
     */
    final void openAlbum(int position) {
        if (position >= 0 && position < albums.size()) {
            GalleryEntry entry = (GalleryEntry) albums.get(position);
            LogUtil.logWarning("jdoe", "imageCount = " +  entry.getTotalCount() + "videoCount = " + entry.getErrorCount());
            Intent intent = new Intent(this, FileListActivity.class);
            intent.putExtra(FileListActivity.EXTRA_ALBUM_ID, entry.getId());
            intent.putExtra(FileListActivity.EXTRA_ALBUM_NAME, entry.getDigest());
            intent.putExtra(FileListActivity.EXTRA_IMAGE_COUNT, entry.getTotalCount());
            intent.putExtra(FileListActivity.EXTRA_VIDEO_COUNT, entry.getErrorCount());
            startActivityForResult(intent, 11);
        }
    }

    /**
     * Rotates the button to -155 and settles at -135 over 500 ms, then fades the overlay in with
     * fillAfter so it stays opaque. It binds the create and import entries each time it is shown,
     * and locks the drawer closed so it cannot open over the overlay.
     */
    final void showAlbumMenu(final View view) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "rotation", 0, -155, -135);
        oa.setDuration(500);
        oa.start();
        albumMenuView.setVisibility(View.VISIBLE);
        albumMenuView.setOnClickListener(new AlbumOptionClickListener(this));
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        animation.setFillAfter(true);
        albumMenuView.startAnimation(animation);
        albumMenuShown = true;

        View createAlbumView = findViewById(R.id.create_album);
        View importAlbumView = findViewById(R.id.import_album);
        createAlbumView.setOnClickListener(new AlbumActionClickListener(this));
        importAlbumView.setOnClickListener(new AlbumCancelClickListener(this));

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * The URL is shown as the dialog message; the single positive button is handled by
     * BottomButtonClickListener.
     */
    final void showShareWarning(String url) {
        shareDialog = new AlertDialogBuilder2(this);
        shareDialog.setMessage(url).setPositiveButton(getString(R.string.share_album_warning_dialog_btn), new BottomButtonClickListener(this));

        shareDialog.show();
    }

    /**
     * Restarts the main ripple only if the import ripple is still running, and reverses the button
     * rotation via 20 back to 0. Visibility is set to GONE right after the fade starts. The drawer
     * is unlocked again only when sortEnabled, matching the lock mode chosen in onCreate.
     */
    final void hideAlbumMenu(final View view) {
        if (importRippleBackground.isRippleRunning()) {
            mainRippleBackground.startRipple();
        }
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "rotation", -135, 20, 0);
        oa.setDuration(500);
        oa.start();
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        albumMenuView.startAnimation(animation);
        albumMenuView.setVisibility(View.GONE);
        albumMenuShown = false;
        drawerLayout.setDrawerLockMode(sortEnabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Not cancelable, so the dialog closes only through its positive button and
     * DismissTipListener2.
     */
    final void showWarningDialog() {
        warningDialog = new AlertDialogBuilder2(this);
        View view = View.inflate(this, R.layout.warning_dialog, null);
        warningDialog.setView(view);
        warningDialog.setPositiveButton(getString(R.string.warning_dialog_btn), new DismissTipListener2(this));
        warningDialog.setCancelable(false);
        warningDialog.show();
    }

    /**
     * Both ripples run only while the current user's shared-tips flag is set; showEditDialog
     * clears that flag.
     */
    final void startRipples() {
        if (AppPrefs.getInstance().isShowSharedTips(AppPrefs.getInstance().getCurrentUser())) { // 第一次才显示
            mainRippleBackground.startRipple();
            importRippleBackground.startRipple();
        }
    }

    private void stopRipples() {
        mainRippleBackground.stopRipple();
        importRippleBackground.stopRipple();
    }


    /**
     * Refreshes the space text and the reminder dots from four sources: shot sample, unread login
     * records, the fingerprint reminder and the random-PIN reminder. Any one of them swaps the
     * drawer indicator for a dotted navigation icon with its own click listener. The intrusion dot
     * follows only the first two, and the settings dot only the last two.
     */
    final void updateLeftBar() {
        updateSpaceText();
        LogUtil.logWarning("jdoe", "updateleftBar() isNeedShotSample : "
                + AppPrefs.getInstance().isShotSample(AppPrefs.getInstance().getCurrentUser())
                + "   unreadCount = " + LoginRecordManager.getInstance().countUnread()
        + " isRemindOpenFinger = " + FingerprintSupport.isRemindOpenFinger());
        if (AppPrefs.getInstance().isShotSample(AppPrefs.getInstance().getCurrentUser())
                || LoginRecordManager.getInstance().countUnread() > 0
                || FingerprintSupport.isRemindOpenFinger()
                || AppPrefs.getInstance().isShowRemindRandomPinSetting(AppPrefs.getInstance().getCurrentUser())) { // 有未处理的提醒时显示一个小红点
            drawerToggle.setDrawerIndicatorEnabled(false);
            toolbar.setNavigationIcon(R.drawable.navi_messagepoint);//设置图标
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this)); // 设置menu按钮
        } else {
            drawerToggle.setDrawerIndicatorEnabled(true);
        }

        // 盗视 里面那个小红点
        if (AppPrefs.getInstance().isShotSample(AppPrefs.getInstance().getCurrentUser())
                || LoginRecordManager.getInstance().countUnread() > 0) {
            detectRedPoint.setVisibility(View.VISIBLE);
        } else {
            detectRedPoint.setVisibility(View.GONE);
        }

        // 设置 里面那个小红点
        if (FingerprintSupport.isRemindOpenFinger() ||
                AppPrefs.getInstance().isShowRemindRandomPinSetting(AppPrefs.getInstance().getCurrentUser())) {
            setRedPoint.setVisibility(View.VISIBLE);
        } else {
            setRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Shows used over total space from UserRepository, each formatted by AppUtil.formatFileSize,
     * as "used/total".
     */
    private void updateSpaceText() {
        long totalSize = UserRepository.getInstance().getTotalSpace();
        long usedSize = UserRepository.getInstance().getUsedSpace();
        TextView mySpaceText = (TextView) findViewById(R.id.my_space);
        mySpaceText.setText(AppUtil.formatFileSize(usedSize) + "/" + AppUtil.formatFileSize(totalSize));
    }

    /**
     * A cached tip from AppUtil.loadTip is shown at once in messageView; with no cache,
     * tipsQueryLoader.load fetches one and TipsQueryCallback handles the result.
     */
    private void showCacheInfo() {
        //判断是否有cache，有就显示，没有就发送网络请求
        ResponseData cacheInfo =AppUtil.loadTip();
        if (cacheInfo != null) {
            LogUtil.logWarning("jdoe", "has cache info = " + cacheInfo.getTitle()
                    + " content = " + cacheInfo.getContent() + "Url"
                    + cacheInfo.getUrl() + "button  =" + cacheInfo.getButtons().size());
            messageView.showTips(cacheInfo, AlbumMainActivity.this);
            messageView.setVisibility(View.VISIBLE);
        } else {
            LogUtil.logWarning("jdoe", "has no chache info queryTips()");
            tipsQueryLoader.load();
        }
    }

    // 用户点击 新建相册的dialog
    final void showCreateAlbumDialog() {
        boolean isClosePrompt = AppConfig.isClosePrompt();
        inputDialog = new InputDialog(this, getString(R.string.album_creating), "", "");
        inputDialog.setTitle(R.string.album_create);
        inputDialog.setButton(1, R.string.album_create_dialog_create,
                new AlbumDelayedConfirmClickListener(this, isClosePrompt))
                .setNegativeButton(R.string.album_create_dialog_cancel, new AlbumConfirmClickListener(this, isClosePrompt));
        inputDialog.show();
    }

    /**
     * Writes "selected/total", for example "2/5", and only while selectionMode is on.
     */
    final void updateSelectionCount() {
        if (selectionMode) {
            albumCountText.setText(albumAdapter.getSelectedCount() + "/" + albumAdapter.getItemCount());
        }
    }

    /**
     * Back priority: the album overlay first, then the open drawer, whose panel is child 1 of
     * drawerLayout, then the default behaviour.
     */
    @Override
    public void onBackPressed() {
        if (albumMenuShown) {
            hideAlbumMenu(fab);
        } else {
            if (drawerLayout.isDrawerOpen(drawerLayout.getChildAt(1))) {
                drawerLayout.closeDrawers();
            } else {
                super.onBackPressed();
            }
        }
    }


    /**
     * Builds everything the rest of the class assumes: the presenters before any load can fire,
     * the ripple views before startRipples, and drawerToggle, detectRedPoint and setRedPoint
     * before onStart calls updateLeftBar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album_main);
        sortEnabled = AppPrefs.getInstance().isRealPin(AppPrefs.getInstance().getCurrentUser());
        signInLoader = new SignInPresenter(signInView);
        albumLoader = new AlbumLoader(albumLoadListener);
        shareLoader = new ShareSyncPresenter(shareView);
        profileLoader = new ProfilePresenter(profileView);
        downloadTask = new PagerPresenter(pagerView);
        albumDetailLoader = new AlbumDetailPresenter(albumDetailListener);
        detailLoader = new DetailPresenter(detailView);
        tipsQueryLoader = new TipsPresenter(tipsQueryListener);
        mainRippleBackground = (RippleBackground) findViewById(R.id.main_ripple_background);
        importRippleBackground = (RippleBackground) findViewById(R.id.import_ripple_background);
        // Uses the same isRealPin condition as sortEnabled, so ripples can start only in that mode
        // and still need the shared-tips flag.
        if (AppPrefs.getInstance().isRealPin(AppPrefs.getInstance().getCurrentUser())) {
            startRipples();
        }
        messageView = (MessageView) findViewById(R.id.message);
        mainView = findViewById(R.id.main);
        toolbar = (Toolbar) findViewById(R.id.title);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        emptyAlbumView = findViewById(R.id.empty_view);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both description strings use app_name; the toggle is synced and registered only when
        // sortEnabled, otherwise the drawer is locked closed.
        drawerToggle = new AlbumDrawerListener(this, this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        if (sortEnabled) {
            drawerToggle.syncState();
            drawerLayout.setDrawerListener(drawerToggle);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.loading_date_progress_color);


        RefreshListener refreshListener = new RefreshListener(this);
        refreshLayout.setOnRefreshListener(refreshListener);
        albumList = (RecyclerView) findViewById(R.id.albums);
        albumList.setHasFixedSize(true); // 大小是固定的
        // Two columns; setHasFixedSize tells the list that adapter changes do not change its own
        // size.
        albumList.setLayoutManager(new GridLayoutManager(this, 2)); // 两列
        albumAdapter = new AlbumListAdapter(this, new ImageLoadQueue());
        albumAdapter.setListener(new AlbumItemClickListener(this));


        albumList.addItemDecoration(new GridSpacingDecoration(this));
        albumList.setAdapter(albumAdapter);
        albumList.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());

        if (sortEnabled) {
            // Swipe and touch handling are attached only when sortEnabled; SwipeCallback reports
            // clears back through this activity's ClearListener.
            itemTouchHelper = new android.support.v7.widget.helper.ItemTouchHelper(new SwipeCallback(albumAdapter).setClearListener(this));
            itemTouchHelper.attachToRecyclerView(albumList);
            albumList.addOnItemTouchListener(new SwipeItemCallback(this, albumList));
        }

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new ActionButtonClickListener(this));
        albumMenuView = findViewById(R.id.album_menu_view);


        userNameText = (TextView) findViewById(R.id.user_name);
        typeIcon = (ImageView) findViewById(R.id.type_icon);
        userNameText.setText(UserRepository.getInstance().getUserName());

        // A user type of 2 shows the Facebook icon, 3 shows the Google icon, and any other value
        // shows the app icon.
        userType = UserRepository.getInstance().getUserType(AppPrefs.getInstance().getCurrentUser());
        if (userType == 2) {
            typeIcon.setImageResource(R.drawable.facebook_icon);
        } else if (userType == 3) {
            typeIcon.setImageResource(R.drawable.google_icon);
        } else {
            typeIcon.setImageResource(R.drawable.lynx_icon);
        }

        changeMenu = findViewById(R.id.change_menu); // 那个下拉按钮
        changeMenuLayout = findViewById(R.id.change_menu_layout);
        menuSetView = findViewById(R.id.menu_set_view);
        menuAccountView = findViewById(R.id.menu_account_view);
        changeMenuLayout.setOnClickListener(new ToggleClickListener(this));

        signInPresenter.connect();

        signOutView = findViewById(R.id.action_sign_out); // 登出按钮
        signOutView.setOnClickListener(new MoreMenuClickListener(this));

        changePasswordView = findViewById(R.id.action_change_password);

        // Change password stays visible only for user type 1; its listener is attached either way.
        if (userType != 1) {
            changePasswordView.setVisibility(View.GONE); // google or fb 登陆隐藏  change password
        }
        changePasswordView.setOnClickListener(new ChangePasswordClickListener(this));
        updateSpaceText();

        myShareView = findViewById(R.id.action_my_share);
        myShareView.setOnClickListener(new MySharedClickListener(this));
        inviteView = findViewById(R.id.action_invite);
        inviteView.setOnClickListener(new InviteFriendsClickListener(this));
        mySpaceView = findViewById(R.id.action_my_space);
        mySpaceView.setOnClickListener(new MySpaceClickListener(this));
        settingView = findViewById(R.id.action_setting);
        settingView.setOnClickListener(new AlbumSettingsClickListener(this));

        setRedPoint = findViewById(R.id.set_red_point);
        // Same settings-dot rule as updateLeftBar, so the dot is correct before the first onStart.
        if (FingerprintSupport.isRemindOpenFinger() ||
                AppPrefs.getInstance().isShowRemindRandomPinSetting(AppPrefs.getInstance().getCurrentUser())) {
            setRedPoint.setVisibility(View.VISIBLE);
        } else {
            setRedPoint.setVisibility(View.GONE);
        }

        faqView = findViewById(R.id.action_FAQ);
        faqView.setOnClickListener(new FaqClickListener(this));

        aboutView = findViewById(R.id.action_about);
        aboutView.setOnClickListener(new OpenAboutListener(this));


        fakeAlbumView = findViewById(R.id.action_fake_album);
        fakeAlbumView.setOnClickListener(new OpenFakePrivacyListener(this)); // 打开暗相册

        intrusionDetectionView = findViewById(R.id.action_intrusion_detecion); // 打开盗视
        detectRedPoint = findViewById(R.id.detect_red_point); // 盗视那个小红点
        if (AppPrefs.getInstance().isShotSample(AppPrefs.getInstance().getCurrentUser())) {
            detectRedPoint.setVisibility(View.VISIBLE);
        } else {
            detectRedPoint.setVisibility(View.GONE);
        }
        intrusionDetectionView.setOnClickListener(new OpenIntrusionListener(this));

        pretendModeView = findViewById(R.id.action_pretend_mode); // 伪装模式

        pretendModeView.setOnClickListener(new OpenThemeListener(this));

        // Binds a PurchaseQuery to this activity; no reference is kept here.
        PurchaseQuery query = new PurchaseQuery();
        query.bind(AlbumMainActivity.this);

        // The print-log view is always hidden on this screen.
        findViewById(R.id.is_printLog).setVisibility(View.GONE);
        warningIcon = (ImageView) findViewById(R.id.warning_icon);

        warningIcon.setOnClickListener(new AlbumActionListener(this));
    }

    /**
     * Clears the adapter's image loader queue after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        albumAdapter.getImageLoader().clearAll();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppConfig.onActivityStart(this);
        // Returning after a PIN prompt only marks needRefresh; otherwise an AlbumRefreshTask is
        // posted to the refresh layout so it runs after the layout is attached.
        if (resumedFromBackground) {
            resumedFromBackground = false;
            needRefresh = true;
        } else {
            refreshLayout.post(new AlbumRefreshTask(this));
        }
        if (sortEnabled) {
            updateLeftBar();
            showCacheInfo();
        }

        EventTracker.trackMainPageShow();

        // 如果有pending 的相册可以新建的话 就 弹出编辑对话框方便下载
        if (AppConfig.isClosePrompt()) {
            String pendingAlbum = InstallTracker.consumeShareCode();
            if (!TextUtils.isEmpty(pendingAlbum)) {
                stopRipples();
                showEditDialog(pendingAlbum);
            }
        }

        // 一天之后且有隐藏文件时显示警告图标
        final String userId = AppConfig.getCurrentUserId();
        long createTime = AppPrefs.getInstance().getCreateTime(userId);
        if (AppPrefs.getInstance().isWarningEnabled(userId) && AppPrefs.getInstance().getWarningShownCount(userId) < 2
                && (System.currentTimeMillis() - createTime > 86400000L)
                && HideFileDatabase.getInstance().getTotalSize(userId) > 0) {
            warningIcon.setVisibility(View.VISIBLE);
        } else {
            warningIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The refresh spinner is stopped before super.onStop, and a save still running is flagged as
     * cancelled with a toast.
     */
    @Override
    protected void onStop() {
        refreshLayout.setRefreshing(false);
        super.onStop();
        AppConfig.onActivityStop(this);
        if (saving) {
            saveCancelled = true;
            AppUtil.showToast(this, getString(R.string.fl_save_file_cancel));
        }
    }


    /**
     * BaseLockActivity receives request code 10 for this screen.
     */
    @Override
    public int getRequestCode() {
        return 10;
    }

    /**
     * Marks that the PIN screen appeared, so the next onStart defers the album refresh through
     * needRefresh.
     */
    @Override
    protected void onPinPrompt() {
        super.onPinPrompt();
        resumedFromBackground = true;
    }
}
