package route;

import app.cache.RouterRequest;

/**
 * Runs before a resolved route opens its target; answers through the callback exactly once.
 */
public interface RouterInterceptor {
    void intercept(RouterRequest request, InterceptorCallback callback);
}
