package com.dalsaria.dbmusic.model.http.response.common;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * An exit, start-up or pop-up ad: one home item whose type picks its concrete class (see
 * AdItemJsonDeserializer).
 */
public class AdExitProxyHttpResponse extends BaseHttpResponse {

    private HomeBaseItem data;

    public HomeBaseItem getData() {
        return data;
    }

    public void setData(HomeBaseItem data) {
        this.data = data;
    }
}
