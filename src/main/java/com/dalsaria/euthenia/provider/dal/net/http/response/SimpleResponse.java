package com.dalsaria.euthenia.provider.dal.net.http.response;

import org.json.JSONObject;

/** A reply that carries only the code and message. */
public class SimpleResponse extends BaseHttpResponse {
    @Override
    public void parseJsonInternal(JSONObject jsonObject) throws Throwable {
    }
}
