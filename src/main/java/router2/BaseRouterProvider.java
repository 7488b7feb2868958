/*
 * Supplies the fixed module and service route handlers, plus one route module that each subclass
 * builds in createRouteModule.
 */
package router2;

import app.cache.MapIndex;

import route.ModuleRoute;
import route.RouteHandler;
import route.ServiceRoute;

public abstract class BaseRouterProvider implements RouterProvider {

    @Override
    public RouteHandler[] getRoutes() {
        return new RouteHandler[]{
                new ModuleRoute(),
                new ServiceRoute()
        };
    }

    @Override
    public MapIndex[] getRouteModules() {
        // Each call builds a new array, so createRouteModule runs on every call.
        return new MapIndex[]{
                createRouteModule()
        };
    }

    public abstract MapIndex createRouteModule();
}
