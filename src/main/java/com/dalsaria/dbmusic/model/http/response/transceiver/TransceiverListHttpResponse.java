package com.dalsaria.dbmusic.model.http.response.transceiver;

import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * The radios of one radio group.
 */
public class TransceiverListHttpResponse extends BaseHttpResponse {

    private List<TransceiverBean> data;

    public List<TransceiverBean> getData() {
        return data;
    }

    public void setData(List<TransceiverBean> data) {
        this.data = data;
    }
}
