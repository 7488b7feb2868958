package com.dalsaria.dbmusic.model.http.response.ktv;

import com.dalsaria.dbmusic.model.http.entity.ktv.CalneNorBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * KTV 榜单 list: the ranks shown on the rank page.
 */
public class CalneNorListHttpResponse extends BaseHttpResponse {

    private List<CalneNorBean> data;

    public List<CalneNorBean> getData() {
        return data;
    }

    public void setData(List<CalneNorBean> data) {
        this.data = data;
    }
}
