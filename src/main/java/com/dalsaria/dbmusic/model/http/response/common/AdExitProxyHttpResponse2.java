package com.dalsaria.dbmusic.model.http.response.common;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * The cached form of an AdExitProxyHttpResponse: the same JSON shape, holding the already parsed
 * item, so it is read back as an AdExitProxyHttpResponse.
 */
public class AdExitProxyHttpResponse2<T extends HomeBaseItem> extends BaseHttpResponse {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
