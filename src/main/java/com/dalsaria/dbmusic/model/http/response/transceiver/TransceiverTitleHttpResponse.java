package com.dalsaria.dbmusic.model.http.response.transceiver;

import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverTitleBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * The radio groups, each with its radios.
 */
public class TransceiverTitleHttpResponse extends BaseHttpResponse {

    private List<TransceiverTitleBean> data;

    public List<TransceiverTitleBean> getData() {
        return data;
    }

    public void setData(List<TransceiverTitleBean> data) {
        this.data = data;
    }
}
