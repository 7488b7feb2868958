package route;

import app.cache.RouterRequest;

/**
 * Answer of a {@link RouterInterceptor}: go on with the request, or stop it. Either may be called
 * later and from any thread.
 */
public interface InterceptorCallback {
    void onContinue(RouterRequest request);

    void onInterrupt(Throwable reason);
}
