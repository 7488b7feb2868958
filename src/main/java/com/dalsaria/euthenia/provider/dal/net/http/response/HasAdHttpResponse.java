/*
 * Response telling whether ads are available, read from the boolean status field.
 */
package com.dalsaria.euthenia.provider.dal.net.http.response;

import ad.util.JsonUtils2;

import org.json.JSONObject;

/**
 * @description 判断是否拥有加载广告的数据是否存在
 */
public class HasAdHttpResponse extends BaseHttpResponse {

    // 是否有广告
    public boolean hasAd;
    @Override
    public void parseJsonInternal(JSONObject jsonObject) throws Throwable {
        try {
            // Any throwable while reading status sets hasAd to false instead of failing the whole
            // parse.
            hasAd = JsonUtils2.getBoolean(jsonObject, "status");
        } catch (Throwable e) {
            hasAd = false;
        }
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    public boolean isHasAd() {
        return hasAd;
    }
}
