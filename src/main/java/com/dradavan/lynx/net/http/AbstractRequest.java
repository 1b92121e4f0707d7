/*
 * Base class for business requests: it supplies defaults for the Request contract (POST, a
 * form-encoded content type, NORMAL type, DEFAULT priority, no headers) and leaves only building
 * and parsing the body to subclasses. Start, progress and result events from the executor are
 * passed on to the listeners held by Notifier. cancel both sets the flag the executor polls and
 * disconnects the attached executor.
 */
package com.dradavan.lynx.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/*
* 统一的抽象类,所有业务应该继承他,进行自定义请求
*/
public abstract class AbstractRequest extends Notifier implements Request {

    /**
     * Raw map of response header fields, replaced as a whole by setParams after a 2xx reply.
     */
    protected final HashMap params = new HashMap();
    protected Object tag;
    /** The JSON requests store their parsed reply here; it is handed on in place of tag. */
    protected Object response;
    protected boolean cancelled;
    protected HttpExecutor connection;

    public AbstractRequest(Listener listener) {
        this.addListener(listener);
    }

    public Priority getPriority() {
        return Priority.DEFAULT;
    }

    public void onProgress(long hadUpload, long total) {
        substractProgress(hadUpload, total);
    }

    public void setConnection(HttpExecutor executor) {
        this.connection = executor;
    }

    public void deliverResult(Result result) {
        // If neither response nor tag is set, listeners receive null as the tag.
        substractResult(this.response != null ? this.response : this.tag, result);
    }

    public boolean setParams(Map data) {
        // Cleared first so that header fields from an earlier reply do not linger next to the new
        // ones.
        this.params.clear();
        this.params.putAll(data);
        return true;
    }

    public RequestType getType() {
        return RequestType.NORMAL;
    }

    public String getMethod() {
        return "POST";
    }

    public boolean onBytes(byte[] bytes) {
        boolean isSuccess = false;
        try {
            // Any throwable from parseBody, including the declared encoding and JSON errors, is
            // swallowed and reported as false, which the executor turns into a PARSE_ERROR
            // failure.
            isSuccess = parseBody(bytes);
        } catch (Throwable localThrowable) {
        }
        return isSuccess;
    }

    protected abstract boolean parseBody(byte[] body)
            throws UnsupportedEncodingException, JSONException;

    protected abstract byte[] buildBody() throws UnsupportedEncodingException,
            JSONException;

    public InputStream getInputStream() {
        return null;
    }

    public void writeBody(OutputStream outputStream) throws IOException,
            JSONException {
        byte[] body = buildBody();
        // A null body writes nothing, but the executor still flushes the stream, so the request
        // goes out with an empty body.
        if (body != null) {
            outputStream.write(body);
        }

    }

    public boolean readResponse(InputStream inputStream) {
        return false;
    }

    public long getContentLength() {
        return 0L;
    }

    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    public Map getHeaders() {
        return null;
    }

    public void start() {
        substractStart();
    }

    public void cancel() {
        // The flag is set before disconnecting so that an exception raised in the executor by the
        // disconnect is reported as a cancellation.
        this.cancelled = true;
        if (this.connection != null) {
            this.connection.cancel();
        }
    }

    public boolean isCancelled() {
        return this.cancelled;
    }
}
