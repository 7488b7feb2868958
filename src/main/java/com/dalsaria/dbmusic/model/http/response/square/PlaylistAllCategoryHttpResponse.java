package com.dalsaria.dbmusic.model.http.response.square;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * All playlist categories, in groups.
 */
public class PlaylistAllCategoryHttpResponse extends BaseHttpResponse {

    private List<PlaylistGroupBean> data;

    public List<PlaylistGroupBean> getData() {
        return data;
    }

    public void setData(List<PlaylistGroupBean> data) {
        this.data = data;
    }
}
