package com.zaltatro.ultimatetv.api.network;

/**
 * A request the server answered with an error status: the status code and a message describing
 * the failed call.
 */
public class ServerException extends Exception {

    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
