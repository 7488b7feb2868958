package com.dalsaria.dbmusic.model.http.response.main;

import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * The tabs of the main page, in order.
 */
public class MainMenuHttpResponse extends BaseHttpResponse {

    private List<LeftMenuBean> data;

    public List<LeftMenuBean> getData() {
        return data;
    }

    public void setData(List<LeftMenuBean> data) {
        this.data = data;
    }
}
