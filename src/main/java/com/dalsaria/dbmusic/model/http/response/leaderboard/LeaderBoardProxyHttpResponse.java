package com.dalsaria.dbmusic.model.http.response.leaderboard;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * Leaderboard page rows; each row is parsed into the class its type names (see ChoiceItemJsonDeserializer).
 */
public class LeaderBoardProxyHttpResponse extends BaseHttpResponse {

    private List<HomeBaseItem> data;

    public List<HomeBaseItem> getData() {
        return data;
    }

    public void setData(List<HomeBaseItem> data) {
        this.data = data;
    }
}
