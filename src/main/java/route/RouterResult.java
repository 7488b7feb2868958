package route;

/**
 * The outcome of one route: the url that was routed, and whether its target was opened. A failed
 * route carries the reason (no route for the url, or the exception an interceptor stopped it with).
 */
public class RouterResult {
    private final String url;
    private final boolean success;
    private final Throwable error;

    public RouterResult(String url, boolean success, Throwable error) {
        this.url = url;
        this.success = success;
        this.error = error;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return success;
    }

    public Throwable getError() {
        return error;
    }
}
