package com.dalsaria.dbmusic.model.http.response.song;

import com.dalsaria.dbmusic.model.http.entity.song.NewSongReleaseBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * 新歌首发: the new-song top lists.
 */
public class NewSongReleaseHttpResponse extends BaseHttpResponse {

    private List<NewSongReleaseBean> data;

    public List<NewSongReleaseBean> getData() {
        return data;
    }

    public void setData(List<NewSongReleaseBean> data) {
        this.data = data;
    }
}
