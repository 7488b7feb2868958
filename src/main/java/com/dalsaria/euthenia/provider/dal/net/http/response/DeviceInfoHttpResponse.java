/*
 * Device info upload response with no fields beyond the base code and msg.
 */
package com.dalsaria.euthenia.provider.dal.net.http.response;

import org.json.JSONObject;

public class DeviceInfoHttpResponse extends BaseHttpResponse {

    @Override
    public void parseJsonInternal(JSONObject jsonObject) throws Throwable {

    }
}
