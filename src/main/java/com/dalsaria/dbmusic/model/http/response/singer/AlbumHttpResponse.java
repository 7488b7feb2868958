package com.dalsaria.dbmusic.model.http.response.singer;

import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * One album with a page of its songs.
 */
public class AlbumHttpResponse extends BaseHttpResponse {

    private AlbumBean data;

    public AlbumBean getData() {
        return data;
    }

    public void setData(AlbumBean data) {
        this.data = data;
    }
}
