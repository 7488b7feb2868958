/*
 * Sends a list of transmit requests as one batch through the show record uploader.
 */
package zendera;

import java.util.List;

import app.ad.model.TransmitRequest;
import app.ad2.AdBase;
import report.ShowRecordUploader;

public class BatchAdReporter extends AdBase {
    public static final String TAG = "interface";
    public ShowRecordUploader writer;

    public BatchAdReporter() {
        writer = new ShowRecordUploader();
    }

    /**
     * Throwables are swallowed, so a failed batch neither reaches the caller nor stops its queue
     * worker.
     */
    public void writeBatch(List<TransmitRequest> transmitRequests) {
        try {
            writer.onListResult(transmitRequests);
        } catch (Throwable throwable) {
        }
    }

}
