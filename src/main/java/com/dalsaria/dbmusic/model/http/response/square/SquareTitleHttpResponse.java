package com.dalsaria.dbmusic.model.http.response.square;

import com.dalsaria.dbmusic.model.http.entity.PlaylistUserAndDefaultBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * 歌单广场 tabs: the default categories and the user's own choice of them.
 */
public class SquareTitleHttpResponse extends BaseHttpResponse {

    private PlaylistUserAndDefaultBean data;

    public PlaylistUserAndDefaultBean getData() {
        return data;
    }

    public void setData(PlaylistUserAndDefaultBean data) {
        this.data = data;
    }
}
