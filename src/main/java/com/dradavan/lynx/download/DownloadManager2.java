/*
 * Singleton that sends the current user's pending files one at a time. Each run, on its own
 * thread, takes the next pending file, fills in its checksum and starts QuotaRequest.
 * InfoCallback, DataCallback and FileDownloadCallback then call back here to send FileInfoRequest
 * and UploadRequest. The state field gates every step, so cancel or an error stops the chain
 * before its next request. The finally block of run calls retry, which starts another run while a
 * pending file remains and no error window is open. Observers hear of each file's begin and end on
 * the main handler.
 */
package com.dradavan.lynx.download;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.receiver.PhoneStateReceiver;
import com.dradavan.lynx.request.FileInfoRequest;
import com.dradavan.lynx.request.QuotaRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.request.UploadRequest;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.DigestUtil;
import com.dradavan.lynx.util.HideFileDatabase;
import com.dradavan.lynx.util.HideFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

public class DownloadManager2 implements Runnable {
    /**
     * Raw list of DownloadObserver, guarded by its own monitor here and in BeginNotifier and
     * EndNotifier.
     */
    final ArrayList observers = new ArrayList();
    /**
     * Set only by init; getInstance returns null before init has run.
     */
    private static DownloadManager2 instance;
    private DownloadState state = DownloadState.startable;
    private boolean paused;
    /**
     * elapsedRealtime timestamp, which keeps counting in deep sleep and is unaffected by
     * wall-clock changes, so changing the clock cannot shorten the hold-off.
     */
    private long errorTime;
    Timer retryTimer;
    /**
     * volatile because addObserver and getCurrentTask read it on threads other than the run thread
     * that sets and clears it.
     */
    private volatile PhotoFile currentTask;
    /**
     * The in-flight UploadRequest, kept so that cancel can abort it. FileDownloadCallback and run
     * clear it.
     */
    UploadRequest currentRequest;

    private DownloadManager2() {
        // Creating the instance looks for work at once and may start the first run.
        checkStart();
    }

    public static void init() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
    }

    private void notifyBegin(PhotoFile f) {
        if (f != null) {
            AppConfig.getMainHandler().post(new BeginNotifier(this, f));
        }
    }

    /**
     * Last step of the chain, called by DataCallback. It is skipped unless the state is still
     * running, for example after cancel has set cancelling.
     */
    final void startDataRequest(PhotoFile f, long totalUploaded) {
        if (state == DownloadState.running) {
            currentRequest = new UploadRequest(f, totalUploaded, new FileDownloadCallback(this, f));
            RequestDispatcher.execute(currentRequest);
        }
    }

    public static DownloadManager2 getInstance() {
        return instance;
    }

    void notifyEnd(PhotoFile f) {
        if (f != null) {
            AppConfig.getMainHandler().post(new EndNotifier(this, f));
        }
    }

    /**
     * The checksum is computed once, saved to the database under the file's hash and kept as the
     * thumb path. downloadData later sends that path as the file-info key, so this must happen
     * before fetchInfo.
     */
    private void fillFileName(PhotoFile f) {
        if (TextUtils.isEmpty(f.getThumbPath())) {
            String md5 = DigestUtil.fileChecksum(f);
            HideFileDatabase.getInstance().updateMd5(f.getHash(), md5);
            f.setThumbPath(md5);
        }
    }

    private void fetchInfo(PhotoFile f) {
        if (state == DownloadState.running) {
            RequestDispatcher.execute(new QuotaRequest(new InfoCallback(this, f)));
        }
    }

    final void downloadData(PhotoFile f) {
        if (state == DownloadState.running) {
            RequestDispatcher.execute(new FileInfoRequest(f.getThumbPath(), f.getCreatedTime(), new DataCallback(this, f)));
        }
    }

    /**
     * Example: with no Wi-Fi and isVerified true, networkAllowed is false. With no Wi-Fi,
     * isVerified false, isActivityVisible true, a video and isNotLoggedIn true, typeAllowed is
     * false.
     */
    final boolean canDownload(PhotoFile f) {
        boolean wifiAvailable = false;
        Context ctx = AppConfig.getAppContext();
        if (PhoneStateReceiver.isWifiConnected(ctx)) {
            wifiAvailable = true;
        }
        boolean networkAllowed = wifiAvailable || !AppConfig.isVerified();
        boolean deviceReady = PhoneStateReceiver.isActivityVisible() || PhoneStateReceiver.isBatterySufficient(ctx);
        boolean typeAllowed = wifiAvailable || !AppConfig.isNotLoggedIn() || !f.isVideo();
        return networkAllowed && deviceReady && typeAllowed;
    }

    // After an error, restarts are held off for 30 minutes.
    private boolean isInErrorWindow() {
        if (state == DownloadState.error) {
            if (SystemClock.elapsedRealtime() - errorTime < 1800000L) {
                return true;
            }
            // Once the window has passed, the error is cleared here as a side effect, which lets
            // retry go on to checkStart.
            state = DownloadState.startable;
        }
        return false;
    }

    private void cancelRetryTimer() {
        // The field is read and cleared first, so a repeated call finds null and does nothing.
        Timer timer = retryTimer;
        retryTimer = null;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Returns null without querying the database when network or device conditions fail. Only an
     * empty query result disables the phone-state receiver.
     */
    private PhotoFile nextTask() {
        PhotoFile result = null;
        boolean wifiAvailable = false;
        Context ctx = AppConfig.getAppContext();
        if (PhoneStateReceiver.isWifiConnected(ctx)) {
            wifiAvailable = true;
        }
        boolean networkAllowed = wifiAvailable || !AppConfig.isVerified();
        boolean deviceReady = PhoneStateReceiver.isActivityVisible() || PhoneStateReceiver.isBatterySufficient(ctx);
        if (networkAllowed && deviceReady) {
            // True only when Wi-Fi is off and isNotLoggedIn is true; Wi-Fi on, or isNotLoggedIn
            // false, gives false.
            boolean canPlay = wifiAvailable || !AppConfig.isNotLoggedIn() ? false : true;
            result = HideFileDatabase.getInstance().findPendingFile(AppConfig.getCurrentUserId(), canPlay);
            if (result == null) {
                PhoneStateReceiver.disableReceiver();
            }
        }
        return result;
    }

    public void addObserver(DownloadObserver observer) {
        synchronized (observers) {
            observers.add(observer);
        }
        // Runs on the caller's thread and requires equal parent ids, so an observer with an empty
        // id is not told here of the current file.
        if (currentTask != null && currentTask.getParentId().equals(observer.getParentId())) {
            observer.onBegin(currentTask);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void removeObserver(DownloadObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    public PhotoFile getCurrentTask() {
        return currentTask;
    }

    /**
     * Respects the error window; it is called from run's finally block and by TaskQueue when that
     * queue empties.
     */
    public void retry() {
        if (!isInErrorWindow()) {
            checkStart();
        }
    }

    /**
     * Any earlier timer is cancelled first, so the new timer replaces it. Because state is no
     * longer running, callbacks already in flight stop at their next check.
     */
    public void enterErrorState() {
        cancelRetryTimer();
        state = DownloadState.error;
        errorTime = SystemClock.elapsedRealtime();
        retryTimer = new Timer();
        retryTimer.schedule(new RetryTimerTask(this), 1800000L);
    }

    /**
     * Unlike retry, it leaves the error state unconditionally, even inside the window;
     * RetryTimerTask relies on this.
     */
    public void checkStart() {
        if (state == DownloadState.error) {
            cancelRetryTimer();
            errorTime = 0;
            state = DownloadState.startable;
        }
        // The file found here only decides between start and cancel; run looks it up again on its
        // own thread.
        if (nextTask() != null) {
            start();
        } else {
            cancel();
        }
    }

    /**
     * synchronized, and it acts only from startable, so overlapping calls start at most one run
     * thread.
     */
    public synchronized void start() {
        if (state == DownloadState.startable) {
            state = DownloadState.running;
            new Thread(this).start();
        }
    }

    public void cancel() {
        // The request is read into a local first because FileDownloadCallback may clear the field
        // concurrently.
        if (state == DownloadState.running) {
            state = DownloadState.cancelling;
            UploadRequest req = currentRequest;
            if (req != null) {
                req.cancel();
            }
        }
    }

    @Override
    public void run() {
        try {
            // While paused nothing is sent, but finally still calls retry.
            if (!paused) {
                if (state == DownloadState.running) {
                    PhotoFile f = nextTask();
                    if (f == null) {
                    } else if (f.hasCachedFile()) {
                        // fetchInfo only dispatches the first request; the later steps continue in
                        // the callbacks.
                        currentTask = f;
                        notifyBegin(f);
                        fillFileName(f);
                        fetchInfo(f);
                    } else {
                        // A pending file with no cached copy is dropped: its row and its directory
                        // are deleted, and finally moves on to the next file.
                        ArrayList removed = new ArrayList();
                        removed.add(f);
                        HideFileDatabase.getInstance().deleteHideFiles(removed);
                        HideFileManager.deleteRecursively(new File(f.getFilePath()));
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // An exception from any step above starts the 30-minute hold-off.
            enterErrorState();
        } finally {
            // Runs on every path. An error state is kept so retry's window check holds; any other
            // state returns to startable so retry can start the next run.
            currentTask = null;
            currentRequest = null;
            if (state != DownloadState.error) {
                state = DownloadState.startable;
            }
            retry();
        }
    }
}
