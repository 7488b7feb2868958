/*
 * Thin wrapper around a transmitter that sends jump reports and executes single transmit requests.
 */
package zendera;

import app.ad.model.TransmitRequest;
import app.ad.report.AdTransmitter;
import app.ad2.AdBase;

public class AdTriggerReporter extends AdBase {
    public static final String TAG = BatchAdReporter.class.getSimpleName();
    public AdTransmitter database;

    public AdTriggerReporter() {
        database = new AdTransmitter();

    }

    /**
     * Unlike reportItem, exceptions from the transmitter propagate to the caller.
     */
    public void report(long pack, String url, int type) {
        database.reportJump(pack, url, type);
    }

    /**
     * Errors are swallowed so the queue worker thread is not ended by a failed request.
     */
    public void reportItem(TransmitRequest poll) {
        try {
            database.execute(poll);
        } catch (Throwable throwable) {

        }
    }
}
