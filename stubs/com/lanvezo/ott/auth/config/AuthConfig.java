package com.lanvezo.ott.auth.config;

/**
 * Stand-in for the OTT SDK's configuration (see AuthSdk). No device is ever registered with the
 * licence server, so there is no device id.
 */
public final class AuthConfig {

    private AuthConfig() {
    }

    public static String getDeviceId() {
        return "";
    }
}
