/*
 * Contract for supplying route handlers and route module indexes.
 */
package router2;

import app.cache.MapIndex;

import route.RouteHandler;

public interface RouterProvider {
    RouteHandler[] getRoutes();
    MapIndex[] getRouteModules();
}
