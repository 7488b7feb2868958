/*
 * Response model whose "data" array deserializes into a list of VipGoodBean; the list is null, not
 * empty, when the key is missing.
 */
package com.dalsaria.dbmusic.model.http.response.vip;

import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @desc :会员模型
 */
public class VipHttpResponse extends BaseHttpResponse implements Serializable{

    private List<VipGoodBean> data;

    public List<VipGoodBean> getData() {
        return data;
    }

    public void setData(List<VipGoodBean> data) {
        this.data = data;
    }
}
