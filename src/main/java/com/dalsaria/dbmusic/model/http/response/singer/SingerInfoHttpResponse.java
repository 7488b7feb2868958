package com.dalsaria.dbmusic.model.http.response.singer;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * One singer's details.
 */
public class SingerInfoHttpResponse extends BaseHttpResponse {

    private SingerBean data;

    public SingerBean getData() {
        return data;
    }

    public void setData(SingerBean data) {
        this.data = data;
    }
}
