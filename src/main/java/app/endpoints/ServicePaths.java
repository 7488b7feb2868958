/*
 * Holds one shared constant, the /service path, which has no version segment.
 */
package app.endpoints;

public final class ServicePaths {
    public static final String servicePath = "/service";
}
