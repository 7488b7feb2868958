package com.dalsaria.dbmusic.model.http.response.ktv;

import com.dalsaria.dbmusic.model.http.entity.ktv.AccompanyInfo;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * Details of one accompaniment.
 */
public class KtvAccInfoResponse extends BaseHttpResponse {

    private AccompanyInfo data;

    public AccompanyInfo getData() {
        return data;
    }

    public void setData(AccompanyInfo data) {
        this.data = data;
    }
}
