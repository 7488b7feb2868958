package router;

import com.dalsaria.utils.MainThreadHelper;

import route.RouteHandler;

/**
 * The chain's last node: opens the resolved target, on the main thread, with the first
 * registered route handler that knows its kind.
 */
public class DefaultInterceptor extends RouterInterceptor {

    @Override
    public void intercept(JumpRequest request) {
        MainThreadHelper.runOnUiThread(() -> open(request));
    }

    private void open(JumpRequest request) {
        try {
            for (RouteHandler handler : RouterRegistry.getHandlers()) {
                if (handler.open(request, request.getTarget())) {
                    request.finish(true, null);
                    return;
                }
            }
            request.finish(false, new IllegalStateException("no handler for " + request.getTarget().getTarget()));
        } catch (RuntimeException e) {
            request.finish(false, e);
        }
    }
}
