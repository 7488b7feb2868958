package com.dalsaria.euthenia.provider.dal.net.http.response;

import ad.util.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The reply to a display report: whether the reports look suspicious, and the placements the app
 * is to delete ("deleteIds").
 */
public class TransmitResultHttpResponse extends BaseHttpResponse {
    public Integer isSuspicious;
    public Long[] deleteIds;

    public boolean getIsSuspicious(boolean defaultIsSuspicious) {
        return isSuspicious == null ? defaultIsSuspicious : isSuspicious == 1;
    }

    public Long[] getDeleteIds() {
        return deleteIds;
    }

    @Override
    public void parseJsonInternal(JSONObject jsonObject) throws Throwable {
        isSuspicious = JsonUtils2.getInteger(jsonObject, "isSuspicious");
        JSONArray ids = JsonUtils2.getJSONArray(jsonObject, "deleteIds");
        if (ids != null) {
            deleteIds = new Long[ids.length()];
            for (int i = 0; i < ids.length(); i++) {
                deleteIds[i] = ids.isNull(i) ? null : ids.getLong(i);
            }
        }
    }
}
