package com.dalsaria.dbmusic.model.http.response.search;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * Search suggestions for what has been typed so far.
 */
public class SearchTipHttpResponse extends BaseHttpResponse {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
