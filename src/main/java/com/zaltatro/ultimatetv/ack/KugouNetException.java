package com.zaltatro.ultimatetv.ack;

import java.io.IOException;

/**
 * A network failure of a request and its retries; the message collects the URL and each
 * attempt's error.
 */
public class KugouNetException extends IOException {

    public KugouNetException(String message) {
        super(message);
    }
}
