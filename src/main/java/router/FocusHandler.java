package router;

import route.RouterResult;

/**
 * Told once a route has opened its target, for example so that the screen that asked for it can
 * close.
 */
public interface FocusHandler {
    boolean onRouterGoAfter(RouterResult result);
}
