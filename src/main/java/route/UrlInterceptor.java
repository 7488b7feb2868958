package route;

/**
 * Rewrites a url (query included) before it is resolved; returns it unchanged when it does not
 * apply.
 */
public interface UrlInterceptor {
    String intercept(String url);
}
