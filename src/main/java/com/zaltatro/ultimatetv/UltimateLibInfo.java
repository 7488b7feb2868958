package com.zaltatro.ultimatetv;

/**
 * Version of this SDK: string() for logs, string1() is the client version sent as client_ver with
 * every signed request.
 */
public final class UltimateLibInfo {

    public static final String LIB_NAME = "UltimateTv";
    /**
     * The client version this SDK reports to the server (also given as client_version in the
     * device-sync handshake).
     */
    public static final String VERSION_CODE = "10021";

    private UltimateLibInfo() {
    }

    public static String string() {
        return LIB_NAME + " " + VERSION_CODE;
    }

    public static String string1() {
        return VERSION_CODE;
    }
}
