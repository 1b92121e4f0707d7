/*
 * Imports files that another app shares through ACTION_SEND or ACTION_SEND_MULTIPLE into a hidden
 * album. Each shared stream URI is turned into a filesystem path, paths inside the app's own data
 * directory are dropped, and the rest become MediaFile entries flagged as video or not. onCreate
 * builds that list, creates the ExportTask importer and the ListPresenter, then shows a loading
 * dialog that asks the presenter to load the album. Callbacks from these collaborators then
 * replace the loading dialog with a progress dialog or a warning dialog. Where the album is ready,
 * the album named "From Share" for the current user is looked up and the files are handed to
 * importer.startTransfer.
 */
package com.dradavan.lynx.view;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.ControlsView;
import com.dradavan.lynx.auth.ExportTask;
import com.dradavan.lynx.auth.ListCallback;
import com.dradavan.lynx.auth.ListPresenter;
import com.dradavan.lynx.auth.SignInPresenter;
import com.dradavan.lynx.auth.SignInView;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.util.HideFileDatabase;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;
import com.dradavan.lynx.view.dialog.LoadingDialog;
import com.dradavan.lynx.view.dialog.ProgressDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.util.ArrayList;

public class FromShareActivity extends BaseLockActivity implements SignInView, ListCallback, ControlsView {
    LoadingDialog loadingDialog;
    AlertDialogBuilder2 warningDialog;
    private ProgressDialog progressDialog;
    private ExportTask importer;
    private ArrayList sharedFiles;
    private ListPresenter albumSaver;
    private final String fileUriPrefix = "file://";
    boolean cancelled = false;

    private ArrayList parseSingleShare(Bundle bundle) {
        ArrayList sharedFiles = new ArrayList();
        Parcelable streamUri = bundle != null ? bundle.getParcelable(Intent.EXTRA_STREAM) : null;
        String path = "";

        String uri = streamUri != null ? streamUri.toString() : "";
        if (uri.startsWith("content")) {
            streamUri = bundle.getParcelable(Intent.EXTRA_STREAM);
            String scheme = ((Uri) streamUri).getScheme();
            if (scheme != null && scheme.equals("content")) {
                ContentResolver contentResolver = this.getContentResolver();
                Cursor cursor = null;
                try {
                    // Only the DATA column is requested; the path is taken from the first row.
                    cursor = contentResolver.query((Uri) streamUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                        } else {
                            path = "";
                        }
                        cursor.close();
                        cursor = null;
                    }
                } catch (Exception e) {
                    // A failing query or a missing DATA column lands here, and the path stays
                    // empty.
                    e.printStackTrace();
                }
            }
        } else if (uri.startsWith(fileUriPrefix)) {
            StringBuffer sb = new StringBuffer(uri);
            path = Uri.decode(sb.substring(fileUriPrefix.length(), uri.length()));
        }

        // Paths that resolve into the app's own data directory are rejected, so a share can never
        // feed the app's private files back into the import.
        if (!TextUtils.isEmpty(path) && !isInAppDataDir(path)) {
            boolean isVideo = isMediaFile(path);

            MediaFile file = new MediaFile();
            file.setPath(path);
            file.setVideo(isVideo);

            sharedFiles.add(file);
        }

        return sharedFiles;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_from_share);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Any other action leaves sharedFiles null, which showContent handles like an empty list.
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            sharedFiles = parseSingleShare(extras);
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            sharedFiles = parseMultipleShare(extras);
        }

        // Both objects must exist before showLoadingDialog, because it calls
        // albumSaver.load.
        importer = new ExportTask(this, true);
        albumSaver = new ListPresenter(this);

        showLoadingDialog();
    }

    /**
     * Does nothing once the activity is finishing. The dialog cannot be dismissed by back or an
     * outside tap; only its cancel button, wired to ShareCloseClickListener, acts on it. The album
     * load is started only after the dialog is showing, and its outcome arrives through the
     * callbacks below.
     */
    private void showLoadingDialog() {
        if (!this.isFinishing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessageText(getString(R.string.from_share_loading_text));
            loadingDialog.setActionButton(getString(R.string.lynx_cancel), new ShareCloseClickListener(this));
            loadingDialog.allowCancel(false);
            loadingDialog.showDialog();
            albumSaver.load(sharedFiles, getString(R.string.from_share_album_name));
        }
    }

    /**
     * Compares canonical paths, so symlinks and ".." segments cannot hide a file inside the data
     * directory. The separator is appended so that a sibling such as "/data/data/app.x2" does not
     * count as under "/data/data/app.x". An IOException gives true, which makes the caller reject
     * the path.
     */
    private boolean isInAppDataDir(String path) {
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Asks the platform's android.media.MediaFile, through reflection, whether the path has a
     * video file type; where it gives no file type, the MIME type guessed from the name decides.
     * Any failure, including a missing class or method, gives false.
     */
    private boolean isMediaFile(String path) {
        boolean isVideo = false;
        try {
            Class clsMediaFile = Class.forName("android.media.MediaFile");
            Class clsMediaFileType = Class.forName("android.media.MediaFile$MediaFileType");
            Field fieldFileType = clsMediaFileType.getField("fileType");
            Method methodGetFileType = clsMediaFile.getMethod("getFileType", String.class);
            Method methodIsVideoFileType = clsMediaFile.getMethod("isVideoFileType", int.class);
            // Static method, so the receiver argument is ignored. Newer platforms always give null.
            Object result = methodGetFileType.invoke(clsMediaFile, path);
            if (result != null) {
                // Reads the int fileType field from the returned object and passes it to
                // isVideoFileType.
                isVideo = (Boolean) methodIsVideoFileType.invoke(clsMediaFile, fieldFileType.getInt(result));
            } else {
                // Fallback used when no file type is returned: a name whose guessed type is, for
                // example, "video/mp4" gives true, while an unrecognised extension gives null and
                // therefore false.
                String mimeType = URLConnection.guessContentTypeFromName(path);
                isVideo = mimeType != null && mimeType.startsWith("video/");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isVideo;
    }

    /**
     * Resolves each URI the same way as parseSingleShare. Because the try block sits inside the
     * loop, a bad entry is skipped and the remaining ones are still processed; such an entry might
     * be a non-Uri element, a null scheme or a failed query. A null bundle or a missing list gives
     * an empty result.
     */
    private ArrayList parseMultipleShare(Bundle bundle) {
        ArrayList arrayList = bundle != null ? bundle.getParcelableArrayList(Intent.EXTRA_STREAM) : null;
        ArrayList sharedFiles = new ArrayList();
        for (Object object : arrayList != null ? arrayList : new ArrayList()) {
            try {
                Uri uri = (Uri) object;
                String path = "";

                if (uri.getScheme().equals("content")) {
                    Cursor cursor = this.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                        cursor.close();
                        cursor = null;
                    } else if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    // Schemes other than content and file leave the path empty, so the item is
                    // skipped.
                    if (uri.toString().startsWith(fileUriPrefix)) {
                        StringBuffer sb = new StringBuffer(uri.toString());
                        path = Uri.decode(sb.substring(fileUriPrefix.length(), uri.toString().length()));
                    }
                }

                if (!TextUtils.isEmpty(path) && !isInAppDataDir(path)) {
                    boolean isVideo = isMediaFile(path);

                    MediaFile file = new MediaFile();
                    file.setPath(path);
                    file.setVideo(isVideo);

                    sharedFiles.add(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sharedFiles;
    }

    /**
     * Shows the warning dialog with the no-login text; its only button is wired to
     * ShareFinishClickListener.
     */
    @Override
    public void onLoadStart() {
        if (!this.isFinishing()) {
            showWarningDialog(false, getString(R.string.from_share_no_login_dialog_title));
        }
    }

    /**
     * Clears the cancelled flag before a new progress dialog opens. The duration serves as the
     * bar's maximum and as the total in the message, which is formatted with 0 and that total.
     */
    @Override
    public void setDuration(int duration) {
        cancelled = false;
        if (!this.isFinishing()) {
            showProgressDialog(getString(R.string.form_share_progress_dialog_message, 0, duration), duration);
        }
    }

    /**
     * Reports the cancelled flag, which setDuration clears.
     */
    @Override
    public boolean isPlaying() {
        return cancelled;
    }

    /**
     * Dismisses any progress dialog before finishing.
     */
    @Override
    public void togglePlay() {
        onResume2();
        finish();
    }

    @Override
    public void showLoading() {
        if (!this.isFinishing()) {
            showWarningDialog(false, getString(R.string.from_share_failed_message));
        }
    }

    /**
     * The first argument becomes the bar position, and both arguments fill the message. For
     * example, setRange(3, 10) sets the bar to 3 and formats the text with 3 and 10.
     */
    @Override
    public void setRange(int min, int max) {
        if (!this.isFinishing()) {
            updateProgress(min, getString(R.string.form_share_progress_dialog_message, min, max));
        }
    }

    /**
     * The progress dialog is dismissed first. A reason of 1 shows the cloud-space dialog, 2 the
     * device-space dialog and 3 the generic failure warning; any other value only closes the
     * progress dialog.
     */
    @Override
    public void setPosition(int exceedReason) {
        if (!this.isFinishing()) {
            onResume2();
            switch (exceedReason) {
                case 1:
                    DialogHelper.showSpaceWarningDialog(FromShareActivity.this,
                            false,
                            exceedReason,
                            getString(R.string.cloud_storage_not_enough_title),
                            getString(R.string.cloud_storage_not_enough_message),
                            getString(R.string.from_share_warning_dialog_btn_cloud_space));
                    break;
                case 2:
                    DialogHelper.showSpaceWarningDialog(FromShareActivity.this,
                            false,
                            exceedReason,
                            getString(R.string.device_storage_not_enough_title),
                            getString(R.string.device_storage_not_enough_message),
                            getString(R.string.from_share_warning_dialog_btn_device_space));
                    break;
                case 3:
                    showWarningDialog(false, getString(R.string.from_share_failed_message));
                    break;
            }
        }
    }

    @Override
    public void onSuccess() {
        if (!this.isFinishing()) {
            showWarningDialog(false, getString(R.string.from_share_failed_message));
        }
    }

    @Override
    public void onError() {
        if (!this.isFinishing()) {
            DialogHelper.showAccountExceptionDialog(FromShareActivity.this);
        }
    }

    @Override
    public void hide() {
        // Posts ShareSuccessRunnable to the main handler with a delay of 1000 ms.
        AppConfig.getMainHandler().postDelayed(new ShareSuccessRunnable(this), 1000);
    }

    /**
     * Moves sharedFiles into the "From Share" album of the current user. A null or empty list
     * shows the import-failed warning instead.
     */
    @Override
    public void showContent() {
        if (!this.isFinishing()) {
            if (sharedFiles != null && sharedFiles.size() > 0) {
                GalleryEntry album = HideFileDatabase.getInstance().getAlbumByName(AppPrefs.getInstance().getUserName(), "From Share");
                importer.startTransfer(sharedFiles, album.getId());
            } else {
                showWarningDialog(false, getResources().getString(R.string.import_failed));
            }
        }
    }

    @Override
    public void showMessage(String text, String sizeType) {
        if (!this.isFinishing()) {
            showWarningDialog(false, getString(R.string.from_share_failed_message));
        }
    }

    /**
     * Same flow as showContent, but it transfers the list given to this callback rather than
     * sharedFiles.
     */
    @Override
    public void onLoaded(ArrayList albums) {
        if (!this.isFinishing()) {
            if (albums != null && albums.size() > 0) {
                GalleryEntry album = HideFileDatabase.getInstance().getAlbumByName(AppPrefs.getInstance().getUserName(), "From Share");
                importer.startTransfer(albums, album.getId());
            } else {
                showWarningDialog(false, getResources().getString(R.string.import_failed));
            }
        }
    }

    /**
     * Starts a SignInPresenter load of the same album name as a second route.
     */
    @Override
    public void onLoadError(ArrayList albums) {
        SignInPresenter c = new SignInPresenter(FromShareActivity.this, true);
        c.load(getString(R.string.from_share_album_name));
    }

    /**
     * Dismisses the loading dialog first, so it does not stay open behind the warning. The warning
     * cannot be cancelled; only its button, wired to ShareFinishClickListener, responds.
     */
    void showWarningDialog(boolean scrollable, String text) {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessageText(text);
        if (scrollable) {
            builder.enableScrolling();
        }
        builder.setActionButton(getString(R.string.from_share_warning_dialog_btn_text), new ShareFinishClickListener(this));
        builder.allowCancel(false);
        warningDialog = builder;
        warningDialog.showDialog();
    }

    /**
     * The bar starts at 0 with the given maximum. The cancel listener receives both the activity
     * and this dialog. Storing the dialog in progressDialog lets updateProgress and onResume2
     * reach it later.
     */
    public void showProgressDialog(String text, int bar) {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }

        ProgressDialog pd = new ProgressDialog(this);
        pd.setMessageText(text);
        pd.setMaxProgress(bar);
        pd.setCurrentProgress(0);
        pd.allowCancel(false);
        pd.setActionButton(getString(R.string.lynx_cancel), new ShareConfirmClickListener(this, pd));
        pd.showDialog();
        progressDialog = pd;
    }

    /**
     * If no progress dialog exists yet, only the loading dialog is dismissed and the update is
     * dropped.
     */
    public void updateProgress(int progress, String text) {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }

        if (progressDialog != null) {
            progressDialog.setCurrentProgress(progress);
            progressDialog.setMessageText(text);
        }
    }

    /**
     * Called from togglePlay and setPosition; being no override of onResume, it is not invoked by
     * the lifecycle.
     */
    public void onResume2() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }
}
