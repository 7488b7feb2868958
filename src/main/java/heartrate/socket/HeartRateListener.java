/*
 * Callbacks a HeartRateClient invokes for socket events; all of them except the binary onMessage
 * also receive the owning connector.
 */
package heartrate.socket;

import java.nio.ByteBuffer;

public interface HeartRateListener {
    void onClose(HeartRateConnector heartRateConnector);

    void onError(HeartRateConnector heartRateConnector, Exception exc);

    void onMessage(ByteBuffer byteBuffer);

    void onOpen(HeartRateConnector heartRateConnector);

    void onTextMessage(HeartRateConnector heartRateConnector, String message);
}
