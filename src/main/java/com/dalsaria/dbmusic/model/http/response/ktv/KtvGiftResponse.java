package com.dalsaria.dbmusic.model.http.response.ktv;

import com.dalsaria.dbmusic.model.http.entity.set.GiftBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * The gifts that can be sent during KTV.
 */
public class KtvGiftResponse extends BaseHttpResponse {

    private List<GiftBean> data;

    public List<GiftBean> getData() {
        return data;
    }

    public void setData(List<GiftBean> data) {
        this.data = data;
    }
}
