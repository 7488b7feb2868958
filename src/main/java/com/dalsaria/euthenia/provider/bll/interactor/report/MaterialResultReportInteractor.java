/*
 * Sends a material result for an ad, with its ad id and abType, as a fire-and-forget POST with
 * host switching and retry enabled.
 */
package com.dalsaria.euthenia.provider.bll.interactor.report;

import app.network.endpoints.EndpointUrls;
import com.dalsaria.euthenia.provider.dal.net.http.core.XRequestCreator;
import com.dalsaria.euthenia.provider.dal.net.http.response.BaseHttpResponse;

import org.json.JSONObject;

public class MaterialResultReportInteractor {

    public XRequestCreator xRequestCreator;

    public MaterialResultReportInteractor() {
        xRequestCreator = new XRequestCreator();
    }

    /**
     * No listener is attached and parseJsonInternal ignores the body, so neither success nor
     * failure reaches the caller; adId is a String here, unlike the long used by requestDoAppJump.
     */
    public void reportMaterialResult(String adId, String abType) {
        xRequestCreator.createRequest(EndpointUrls.getMaterialResultUrl(), new BaseHttpResponse() {
            @Override
            public void parseJsonInternal(JSONObject jsonObject) throws Throwable {

            }
        })
                .switchHostEnable(true)
                .retryEnable(true)
                .addParameter("adid", adId)
                .addParameter("abtype", abType)
                .post()
                .submit();
    }


}
