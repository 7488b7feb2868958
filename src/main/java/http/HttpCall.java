package http;

/**
 * Implementations report progress and the result through the listener instead of returning a
 * value.
 */
public interface HttpCall {

    /**
     * Executes this call and reports progress and result to the listener.
     */
    void execute2(HttpListener listener);

    interface HttpCallFactory {

        /**
         * simple factory method to return a http call instance.
         */
        HttpCall newCall(HttpRequest request);
    }
}
