package route;

import router.JumpRequest;
import routeinfo.DataItem;

/**
 * Opens the target of a resolved route, for the kind of target it knows.
 */
public interface RouteHandler {
    /**
     * @return false when the target is not of this handler's kind, so the next handler is asked.
     */
    boolean open(JumpRequest request, DataItem item);
}
