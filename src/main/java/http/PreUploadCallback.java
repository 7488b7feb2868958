package http;

/**
 * Runs on the worker thread, so it may block without stalling the UI.
 */
public interface PreUploadCallback {
    /**
     * called before upload start.<strong>Stay on worker thread</strong>
     */
    void onPreUpload( HttpRequest request);
}
