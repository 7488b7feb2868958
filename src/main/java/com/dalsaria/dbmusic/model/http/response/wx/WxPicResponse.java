package com.dalsaria.dbmusic.model.http.response.wx;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The pictures sent from WeChat that are waiting to be downloaded to the TV.
 */
public class WxPicResponse extends BaseHttpResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("img_id")
        private String imgId;
        @SerializedName("img_url")
        private String imgUrl;

        public String getImgId() {
            return imgId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
