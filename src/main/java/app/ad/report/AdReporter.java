/*
 * Holds a RequestFactory for ad reporting; report takes an ad id and tracking URL.
 */
package app.ad.report;

import app.network.RequestFactory;

/**
 * 广告上报
 */
public class AdReporter {
    public RequestFactory tracker;

    public AdReporter() {
        tracker = new RequestFactory();
    }

    public void report(String adid, String trackingUrl) {
    }
}
