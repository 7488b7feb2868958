/*
 * Response model carrying the "data" array as a list of VipTabBean entries; a missing key leaves
 * the list null.
 */
package com.dalsaria.dbmusic.model.http.response.vip;

import com.dalsaria.dbmusic.model.http.entity.vip.VipTabBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

public class VipTabListResponse extends BaseHttpResponse {

    private List<VipTabBean> data;

    public List<VipTabBean> getData() {
        return data;
    }

    public void setData(List<VipTabBean> data) {
        this.data = data;
    }
}
