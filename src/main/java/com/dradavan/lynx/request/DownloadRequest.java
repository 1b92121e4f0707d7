/*
 * Downloads one PhotoFile's content over GET to a local path and resumes from the size of any
 * partial file already there. getUrl builds a query with the access token, the file id from
 * getPreviewPath and a byte range running from getLocalSize to getFileSize. readResponse then
 * streams the reply into the file from that same offset, reporting progress and stopping on either
 * of two cancel sources. parseBody and buildBody do nothing, because the payload is written by
 * readResponse instead.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.net.http.AbstractRequest;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Priority;
import com.dradavan.lynx.net.http.RequestType;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.CancelSignal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class DownloadRequest extends AbstractRequest {
    private PhotoFile fileItem;
    private String localPath;
    /**
     * Optional external cancel flag. It is null with the three-argument constructor, and then only
     * the request's own cancel state stops the copy.
     */
    private CancelSignal progressListener;

    public DownloadRequest(PhotoFile fileItem, String localPath, Listener httpListener) {
        super(httpListener);
        this.fileItem = fileItem;
        this.localPath = localPath;
    }

    public DownloadRequest(PhotoFile fileItem, String localPath, Listener httpListener, CancelSignal progressListener) {
        this(fileItem, localPath, httpListener);
        this.progressListener = progressListener;
    }

    /**
     * Only the value is URL-encoded; the key is appended as is.
     */
    private void appendParam(StringBuffer url, String key, String value) {
        url.append("&").append(key).append("=").append(BaseRequest.urlEncode(value));
    }

    /**
     * For example, 4096 bytes on disk and a getFileSize of 10000 give "bytes=4096-10000".
     */
    private String buildRangeHeader() {
        return "bytes=" + getLocalSize() + "-" + getFileSize();
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    @Override
    public void addListener(Listener listener) {
        super.addListener(listener);
    }

    @Override
    public boolean readResponse(InputStream in) {

        boolean result = false;
        // Creates missing parent directories so that RandomAccessFile can create the file.
        File localDir = new File(localPath).getParentFile();
        if (!localDir.exists()) {
            localDir.mkdirs();
        }

        // The remaining length is the progress total; for example, 10000 total with 4096 local
        // gives 5904.
        long localSize = getLocalSize();
        long contentLen = getFileSize() - localSize;
        RandomAccessFile outputStream = null;
        try {
            // resume writing where the partial local file ends
            outputStream = new RandomAccessFile(localPath, "rw");
            outputStream.seek(localSize);
            byte[] buffer = new byte[8192];
            // Counts only bytes written during this call, not the partial data already on disk.
            long votalBytes = 0;
            int len;
            while (true) {
                // Checked before each read so a cancel from elsewhere stops the copy at the next
                // chunk.
                if (isCancelled()) {
                    break;
                }
                len = in.read(buffer, 0, buffer.length);
                if (len != -1) {
                    outputStream.write(buffer, 0, len);
                    votalBytes += len;
                    onProgress(votalBytes, contentLen);
                    // cancel() marks the request as cancelled, so the check after the loop leaves
                    // result false.
                    if (progressListener != null && progressListener.isCancelled()) {
                        cancel();
                        break;
                    }
                } else {
                    break;
                }
            }

            // Reaching end of stream without cancellation counts as success. An exception leaves
            // result false, and the bytes already written stay on disk for a later resume.
            if (!isCancelled()) {
                result = true;
            }
        } catch (Exception e) {
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    @Override
    protected boolean parseBody(byte[] body) {
        return false;
    }

    @Override
    public RequestType getType() {
        return RequestType.DOWNLOAD;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    protected byte[] buildBody() {
        return null;
    }

    @Override
    public String getUrl() {
        StringBuffer url = new StringBuffer(AppConfig.getServerFileUrl());
        url.append("?");
        url.append("action=");
        url.append(BaseRequest.urlEncode("download"));
        appendParam(url, "accessToken", AppConfig.getUserAccount());
        appendParam(url, "fileId", fileItem.getPreviewPath());
        appendParam(url, "range", buildRangeHeader());

        return url.toString();
    }

    /**
     * The total size used for the range and for progress is taken from fileItem.getCreatedTime().
     */
    public long getFileSize() {
        return fileItem.getCreatedTime();
    }

    /**
     * 0 when no local file exists yet, so the range then starts at the first byte.
     */
    public long getLocalSize() {
        File localFile = new File(localPath);
        return localFile.exists() ? localFile.length() : 0;
    }

    /**
     * true for any item whose isVideo() returns false.
     */
    public boolean isIncomplete() {
        return !fileItem.isVideo();
    }
}
