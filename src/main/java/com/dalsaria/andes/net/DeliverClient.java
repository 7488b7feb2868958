package com.dalsaria.andes.net;

import java.nio.ByteBuffer;

/**
 * A connection that can pass on a binary message received from another connection.
 */
public interface DeliverClient {
    void deliverMessageFromOther(ByteBuffer message);
}
