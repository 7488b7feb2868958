/*
 * Response to an app download report that adds only the packagename field to the base code and
 * msg.
 */
package com.dalsaria.euthenia.provider.dal.net.http.response;

import ad.util.JsonUtils2;

import org.json.JSONObject;

public class AppDownloadReportResponse extends BaseHttpResponse {
    // 包名
    public String packagename;

    public String getPackagename() {
        return packagename;
    }

    @Override
    public void parseJsonInternal(JSONObject jsonObject) throws Throwable {
        setPackagename(JsonUtils2.getString(jsonObject, "packagename"));
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}
