/*
 * Response type that keeps an AdReporter reference and ignores the reply body.
 */
package app.ad.report;

import ad.response.BaseResponse;

import org.json.JSONObject;

public class ReporterResponse extends BaseResponse {
    public final AdReporter mReporter;

    public ReporterResponse(AdReporter reporter) {
        this.mReporter = reporter;
    }

    @Override
    public void parseJson(JSONObject jsonObject) throws Throwable {

    }

}
