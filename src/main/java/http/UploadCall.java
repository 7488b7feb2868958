/*
 * Ties one request to the factory that created it. execute2 starts a new UploadTask and passes it
 * the listener, the request and the factory's pre-upload callback, bundled together in one
 * UploadParams.
 */
package http;

public class UploadCall implements HttpCall {
    //model,who create this call
    public final UploadCallFactory factory;
    public HttpRequest request;

    public UploadCall(UploadCallFactory factory, HttpRequest request) {
        this.factory = factory;
        this.request = request;
    }

    @Override
    public void execute2(HttpListener listener) {
        // The callback is read only when the call executes, so a callback set on the factory after
        // newCall still takes effect.
        new UploadTask().execute(new UploadParams(listener, request, factory.getCallback()));
    }

    public final class UploadParams {
        public UploadParams(HttpListener listener, HttpRequest request, PreUploadCallback callback) {
            this.listener = listener;
            this.request = request;
            this.callback = callback;
        }

        public HttpListener listener;
        public HttpRequest request;
        public PreUploadCallback callback;
    }
}
