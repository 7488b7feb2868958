package router;

/**
 * Runs each request through the interceptor chain it was built with.
 */
public class Router {
    private final RouterInterceptor chain;

    public Router(RouterInterceptor chain) {
        this.chain = chain;
    }

    public void route(JumpRequest request) {
        try {
            chain.intercept(request);
        } catch (RuntimeException e) {
            request.finish(false, e);
        }
    }
}
