package com.dalsaria.dbmusic.model.http.response.common_fragment;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * Content of a common page ("/v7/getContent"): its rows, in the order they are shown.
 */
public class CommonFragmentProxyHttpResponse extends BaseHttpResponse {

    private List<HomeBaseItem> data;

    public List<HomeBaseItem> getData() {
        return data;
    }

    public void setData(List<HomeBaseItem> data) {
        this.data = data;
    }
}
