/*
 * Response to a click report, holding the server's isSuspicious flag as a nullable integer.
 */
package com.dalsaria.euthenia.provider.dal.net.http.response;

import ad.util.JsonUtils2;

import org.json.JSONObject;

/*
  @description 缓存待上报的点击数据结果
 */

public class ClickResultHttpReponse extends BaseHttpResponse {

    // 是否可疑数据
    public Integer isSuspicious;

    // 广告是否可疑数据
    public boolean getIsSuspicious(boolean defaultIsSuspicious) {
        // Null keeps the caller's default; otherwise only 1 means true, so 0 or 2 both give false.
        boolean isSuspicious = defaultIsSuspicious;
        if (this.isSuspicious != null) {
            isSuspicious = this.isSuspicious == 1;
        }
        return isSuspicious;
    }

    @Override
    public void parseJsonInternal(JSONObject jsonObject) throws Throwable {
        setIsSuspicious(JsonUtils2.getInteger(jsonObject, "isSuspicious"));
    }

    public void setIsSuspicious(Integer isSuspicious) {
        this.isSuspicious = isSuspicious;
    }
}
