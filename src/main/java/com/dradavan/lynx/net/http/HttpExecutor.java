/*
 * Runs one request over HttpURLConnection on the caller's thread. run signals start,
 * performRequest opens the connection, sends headers and body, reads the reply and maps every
 * outcome to a Result, and that result is then delivered back to the request. Body handling
 * branches on the request type: UPLOAD streams from the request's input stream while a
 * ProgressReporter thread polls progress, DOWNLOAD hands the raw reply stream to the request, and
 * other types exchange whole byte arrays. Cancellation is checked between steps through the
 * request's flag, and cancel disconnects the live connection from another thread.
 */
package com.dradavan.lynx.net.http;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

/**
* http连接器
*/
class HttpExecutor {

    Request request;
    /**
     * Set when an upload copy ends, whether or not it succeeded; ProgressReporter reads it to stop
     * polling.
     */
    boolean finished;
    private HttpURLConnection connection;

    /**
    *@param request 请求接口
    */
    HttpExecutor(Request request) {
        this.request = request;
        // Registers this executor with the request so that Request.cancel can reach cancel here.
        this.request.setConnection(this);
    }


    private long copyStream(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        return copyStreamWithProgress(inputStream, outputStream, null);
    }

    private long copyStreamWithProgress(InputStream inputStream,
                                        OutputStream outputStream, ByteCounter byteCounter)
            throws IOException {
        byte[] buffer = new byte[4096];
        long count = 0L;
        int i;
        while ((i = inputStream.read(buffer)) != -1) {
            // Cancellation is checked after each read but before the write, so the chunk just read
            // is dropped once a cancel is seen.
            if (this.request.isCancelled()) {
                break;
            }
            outputStream.write(buffer, 0, i);
            // Running total, e.g. reads of 4096, 4096 and 1808 bytes give counts 4096, 8192 and
            // 10000.
            count += i;
            if (byteCounter != null) {
                // Updated only after a write, so the reporter sees bytes actually written.
                byteCounter.setCount(count);
            }
        }
        return count;
    }

    private void startProgressThread(ByteCounter byteCounter, long len) {
        new Thread(
                new ProgressReporter(this, byteCounter, len))
                .start();
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioException) {
            }
        }
    }

    private void writeRequestBody(OutputStream outputStream)
            throws IOException, JSONException {
        if (this.request.getType() == RequestType.UPLOAD) {
            InputStream is = this.request.getInputStream();
            try {
                ByteCounter byteCounter = new ByteCounter();
                long len = this.request.getContentLength();
                // Started before the copy so that it polls while the copy runs.
                startProgressThread(byteCounter, len);
                copyStreamWithProgress(is, outputStream,
                        byteCounter);
                // A final report of len out of len reaches listeners regardless of the reporter's
                // one-second polling.
                this.request.onProgress(len, len);
            } finally {
                // In finally so that the reporter thread stops even when the copy throws.
                this.finished = true;
                closeQuietly(is);
            }
        } else {
            this.request.writeBody(outputStream);
        }
        // The caller wraps the stream in a BufferedOutputStream, so without this flush the
        // buffered tail might not be sent before the reply is read.
        outputStream.flush();
    }

    private void applyHeaders(HttpURLConnection conn, Map headers) {
        if (headers != null) {
            Iterator it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // Keys and values are cast to String, so a map holding other types throws
                // ClassCastException, which performRequest reports as a failure.
                conn.setRequestProperty((String) entry.getKey(),
                        (String) entry.getValue());
            }
        }
    }

    private boolean parseResponse(InputStream inputStream) throws IOException {
        boolean isSuccess = false;
        if (this.request.getType() == RequestType.DOWNLOAD) {
            isSuccess = this.request.readResponse(inputStream);
        } else {
            // The whole non-download reply is held in memory before onBytes sees it.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                copyStream(inputStream, baos);
                isSuccess = this.request.onBytes(baos.toByteArray());
            } finally {
                closeQuietly(baos);
            }
        }
        return isSuccess;
    }

    private void configureKeepAlive() {
        // Applies only below API level 8, and the property is process-wide, so it affects every
        // later connection.
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    private Result performRequest() {
        //结果
        Result result = null;
        try {
            //设置连接头
            configureKeepAlive();
            //打开连接
            this.connection = (HttpURLConnection) new URL(
                    this.request.getUrl())
                    .openConnection();
            //设置请求连接的连接超时时间
            this.connection.setConnectTimeout(20000);
            //设置读取数据的超时时间
            this.connection.setReadTimeout(60000);
            applyHeaders(this.connection, this.request.getHeaders());
            String contentType = this.request.getContentType();
            if (!TextUtils.isEmpty(contentType)) {
                this.connection.setRequestProperty("Content-Type",
                        contentType);
            }
            // First cancellation check, made before any body bytes are sent.
            if (this.request.isCancelled()) {
                result = Result.cancelled();
            } else {
                String method = this.request.getMethod();
                //POST
                if ("POST".equalsIgnoreCase(method)) {
                    this.connection.setDoOutput(true);
                    this.connection.setUseCaches(false);
                    if (this.request.getType() == RequestType.UPLOAD) {
                        // A chunk length of 0 selects the default chunk size, so the upload is
                        // streamed without its total length being set on the connection.
                        this.connection.setChunkedStreamingMode(0);
                    }

                    BufferedOutputStream bos = new BufferedOutputStream(
                            this.connection.getOutputStream());

                    writeRequestBody(bos);
                } else if (!"GET".equalsIgnoreCase(method)) {
                    // Methods other than POST and GET throw here and are caught below, e.g. giving
                    // the failure text "java.lang.IllegalArgumentException null".
                    throw new IllegalArgumentException();
                }

                if (this.request.isCancelled()) {
                    result = Result.cancelled();
                } else {
                    BufferedInputStream bis = new BufferedInputStream(
                            this.connection.getInputStream());

                    int statusCode = this.connection.getResponseCode();
                    // Only 200 through 299 inclusive count as success; a status of 300 gives a
                    // failure text of "300" followed by the reason phrase.
                    if ((statusCode < 200) || (statusCode > 299)) {
                        result = Result.failure(statusCode + " "
                                + this.connection.getResponseMessage());
                    } else {
                        // Header fields reach the request before the body is parsed, so parseBody
                        // can consult them.
                        this.request.setParams(this.connection
                                .getHeaderFields());
                        boolean parsed = parseResponse(bis);
                        // A cancellation during parsing takes precedence over the parse outcome.
                        if (this.request.isCancelled()) {
                            result = Result.cancelled();
                        } else if (parsed) {
                            result = Result.success();
                        } else {
                            result = Result.failure("PARSE_ERROR");
                        }
                    }
                }
            }
        } catch (Throwable localThrowable) {
            // Exceptions caused by a disconnect from cancel are reported as cancellation when the
            // flag is set; anything else becomes "<exception class> <message>".
            if (this.request.isCancelled()) {
                result = Result.cancelled();
            } else {
                result = Result.failure(localThrowable.getClass().getName()
                        + " " + localThrowable.getMessage());
            }
        } finally {
            if (this.connection != null) {
                // Runs on every path, so the connection is released even after a failure or a
                // cancellation.
                this.connection.disconnect();
            }
        }
        return result;
    }


    /**
     * 开始发起连接
     */
    void run() {
        // Listeners get onStart first, then the network work runs, then the result is delivered on
        // this same thread.
        this.request.start();
        Result result = performRequest();
        this.request.deliverResult(result);
    }

    public void cancel() {
        if (this.connection != null) {
            try {
                // Exceptions are ignored; before performRequest opens the connection it is null,
                // and an early cancel relies only on the request's flag.
                this.connection.disconnect();
            } catch (Exception localException) {
            }
        }
    }

}
