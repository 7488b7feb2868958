package com.dalsaria.dbmusic.model.http.response.singer;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * The singer category tabs.
 */
public class SingerTitleHttpResponse extends BaseHttpResponse {

    private List<SingerTitleBean> data;

    public List<SingerTitleBean> getData() {
        return data;
    }

    public void setData(List<SingerTitleBean> data) {
        this.data = data;
    }
}
