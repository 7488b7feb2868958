/*
 * Response model whose "data" payload, matched by field name because no @SerializedName is given,
 * is held as a SetBean.
 */
package com.dalsaria.dbmusic.model.http.response.user;

import com.dalsaria.dbmusic.model.db.pojo.SetBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;

public class UserInfoSetHttpResponse extends BaseHttpResponse implements Serializable {

    private SetBean data;

    public SetBean getData() {
        return data;
    }

    public void setData(SetBean data) {
        this.data = data;
    }
}
