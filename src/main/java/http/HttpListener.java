package http;

/**
 * it's required all of the method of this callback is called on ui thread.
 */
public interface HttpListener {

    /**
     * called on ui-thread
     */
    void onResult(HttpResult result);

    /**
     * called on ui-thread
     */
    void onProgress(int progress);
}
