/*
 * Holds one /v3 path, for the get-or-create outUser request.
 */
package app.endpoints;

public final class OutUserPaths {
    public static class OutUserCreatePaths {
        public static final String getOrCreateOutUser = "/v3/outUser/getOrCreateOutUser";
    }
}
