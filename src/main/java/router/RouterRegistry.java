package router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cache.MapIndex;
import route.RouteHandler;
import route.UrlInterceptor;
import router2.RouterProvider;
import routeinfo.DataItem;

/**
 * The routes, route handlers and interceptors that the modules register when they start (see
 * RouterInterface.initRouter). A route registered again for the same url replaces the earlier one.
 */
public final class RouterRegistry {
    private static final HashMap<String, DataItem> routes = new HashMap<>();
    private static final List<RouteHandler> handlers = new ArrayList<>();
    private static final List<route.RouterInterceptor> interceptors = new ArrayList<>();
    private static final List<UrlInterceptor> urlInterceptors = new ArrayList<>();

    private RouterRegistry() {
    }

    /**
     * Adds the provider's route tables, and its handlers that are not registered yet (one per
     * class).
     */
    public static synchronized void register(RouterProvider provider) {
        for (MapIndex module : provider.getRouteModules()) {
            routes.putAll(module.denormalize(new HashMap<>()));
        }
        for (RouteHandler handler : provider.getRoutes()) {
            boolean known = false;
            for (RouteHandler registered : handlers) {
                known |= registered.getClass() == handler.getClass();
            }
            if (!known) {
                handlers.add(handler);
            }
        }
    }

    public static synchronized void addInterceptor(route.RouterInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    public static synchronized void addUrlInterceptor(UrlInterceptor interceptor) {
        urlInterceptors.add(interceptor);
    }

    /**
     * The route of a url, looked up without its query and fragment; null when there is none.
     */
    public static synchronized DataItem find(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        for (char c : new char[]{'?', '#'}) {
            int i = url.indexOf(c);
            if (i != -1 && i < end) {
                end = i;
            }
        }
        return routes.get(url.substring(0, end));
    }

    /**
     * The url after every url interceptor, in the order they were registered.
     */
    public static String rewrite(String url) {
        for (UrlInterceptor interceptor : copy(urlInterceptors)) {
            url = interceptor.intercept(url);
        }
        return url;
    }

    static List<route.RouterInterceptor> getInterceptors() {
        return copy(interceptors);
    }

    static List<RouteHandler> getHandlers() {
        return copy(handlers);
    }

    private static synchronized <T> List<T> copy(List<T> list) {
        return new ArrayList<>(list);
    }
}
