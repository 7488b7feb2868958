/*
 * Reply to creating a song list: the base response fields plus the created list in data.
 */
package com.dalsaria.dbmusic.model.http.response.song;

import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * 创建歌单返回
 */

public class CreateSongListHttpResponse extends BaseHttpResponse {
    /**
     * No annotation, so Gson reads the "data" key by field name; null if absent.
     */
    private SongListBean data;
    public SongListBean getData() {
        return data;
    }

    public void setData(SongListBean data) {
        this.data = data;
    }
}
