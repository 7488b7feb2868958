package com.dalsaria.dbmusic.model.http.response.leaderboard;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * The cached form of a LeaderBoardProxyHttpResponse, with the same JSON shape for data.
 */
public class LeaderBoardProxyHttpResponse2 extends BaseHttpResponse {

    private List<HomeBaseItem> data;

    public List<HomeBaseItem> getData() {
        return data;
    }

    public void setData(List<HomeBaseItem> data) {
        this.data = data;
    }
}
