package com.dalsaria.dbmusic.model.http.response.mv;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * Details of one MV.
 */
public class MvDetailInfoResponse extends BaseHttpResponse {

    private MvBean data;

    public MvBean getData() {
        return data;
    }

    public void setData(MvBean data) {
        this.data = data;
    }
}
