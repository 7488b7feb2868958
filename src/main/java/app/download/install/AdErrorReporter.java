/*
 * Turns ad-side failures into error events. Each report method pairs a fixed
 * AdEventHandler.ErrorType code with a text detail and passes both to logger.onError. Separately,
 * flush asks the device reporter to send device information.
 */
package app.download.install;

import androidx.annotation.VisibleForTesting;

import app.ad2.AdBase;
import app.ad.model.AdContent;
import app.ads.callback.AdEventHandler;
import app.report.DeviceReporterImpl;

public class AdErrorReporter extends AdBase {
    public DeviceReporterImpl adRecorder;
    public AdEventHandler logger;

    public AdErrorReporter() {
        this.adRecorder = new DeviceReporterImpl();
        this.logger = new AdEventHandler();
    }

    /**
     * Takes the device reporter from the caller so tests can supply their own; logger is not
     * assigned here.
     */
    @VisibleForTesting
    public AdErrorReporter(DeviceReporterImpl adRecorder) {
        this.adRecorder = adRecorder;
    }

    public void reportOpenHtmlError(String message) {
        logger.onError(AdEventHandler.ErrorType.OPENHTMLERROR.getCode(), message);
    }

    public void reportRealtimeAd(String type) {
        logger.onError(AdEventHandler.ErrorType.REALTIMEAD.getCode(), type);
    }


    /**
     * The detail is content.toString(), so a null content throws NullPointerException before
     * anything is logged.
     */
    public void reportMediaPlayerError(AdContent content) {
        logger.onError(AdEventHandler.ErrorType.MEDIAPLAYERERROR.getCode(), content.toString());
    }

    public void reportValidateError(String message) {
        logger.onError(AdEventHandler.ErrorType.VALIDATEERROR.getCode(), message);
    }


    public void flush() {
        adRecorder.reportDeviceInfo();
    }
}
