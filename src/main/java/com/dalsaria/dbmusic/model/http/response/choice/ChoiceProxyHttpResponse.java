package com.dalsaria.dbmusic.model.http.response.choice;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * A page of home rows (精选, MV, KTV, children, variety, music library). Each row is parsed into
 * the class its type names (see ChoiceItemJsonDeserializer).
 */
public class ChoiceProxyHttpResponse extends BaseHttpResponse {

    private List<HomeBaseItem> data;

    public List<HomeBaseItem> getData() {
        return data;
    }

    public void setData(List<HomeBaseItem> data) {
        this.data = data;
    }
}
