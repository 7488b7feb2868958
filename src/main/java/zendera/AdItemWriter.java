/*
 * Forwards one monitor record to an uploader created with the writer.
 */
package zendera;

import app.ad.model.MonitorCache;
import app.ad2.AdBase;
import report.MonitorUploader;

public class AdItemWriter extends AdBase {
    public static final String TAG = "transient";
    public MonitorUploader writer;

    public AdItemWriter() {
        writer = new MonitorUploader();
    }

    /**
     * Any Throwable from the upload is swallowed, so a failed record is lost from this call and
     * the calling queue worker keeps running.
     */
    public void writeItem(MonitorCache eventCache) {
        try {
            writer.uploadRecord(eventCache);
        } catch (Throwable throwable) {
        }
    }
}
