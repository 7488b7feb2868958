package heartrate.socket;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

/**
 * TLS for wss:// heartbeat links: the platform default context, which checks the server
 * certificate against the system trust store.
 */
public final class SslContextProvider {

    private SslContextProvider() {
    }

    public static SSLContext getSslContext() throws NoSuchAlgorithmException {
        return SSLContext.getDefault();
    }
}
