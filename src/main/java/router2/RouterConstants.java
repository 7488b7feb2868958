/*
 * Holds the single tag string constant used by router code.
 */
package router2;

public final class RouterConstants {
    public static final String ROUTER_TAG = "MUSICAPP::ROUTER";
}
