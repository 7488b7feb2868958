package route;

import android.app.Service;

import router.JumpRequest;
import routeinfo.DataItem;

/**
 * Starts service targets with the route's intent.
 */
public class ServiceRoute implements RouteHandler {

    @Override
    public boolean open(JumpRequest request, DataItem item) {
        if (!Service.class.isAssignableFrom(item.getTarget())) {
            return false;
        }
        request.getContext().startService(request.getIntent());
        return true;
    }
}
