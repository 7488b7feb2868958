/*
 * Creates UploadCall instances that keep a reference to this factory, so they all read the same
 * pre-upload callback, which may be null.
 */
package http;

public class UploadCallFactory implements HttpCall.HttpCallFactory {

    public PreUploadCallback callback;

    @Override
    public HttpCall newCall(HttpRequest request) {
        return new UploadCall(this, request);
    }

    public PreUploadCallback getCallback() {
        return callback;
    }

    /**
     * sets the callback invoked before each upload.
     */
    public void setCallback(PreUploadCallback callback) {
        this.callback = callback;
    }
}
