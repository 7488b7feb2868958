package com.dalsaria.dbmusic.model.http.response.choice;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * The cached form of a ChoiceProxyHttpResponse. It keeps the same JSON shape for data, so the
 * cached text is read back as a ChoiceProxyHttpResponse.
 */
public class ChoiceProxyHttpResponse2 extends BaseHttpResponse {

    private List<HomeBaseItem> data;

    public List<HomeBaseItem> getData() {
        return data;
    }

    public void setData(List<HomeBaseItem> data) {
        this.data = data;
    }
}
