package com.dalsaria.dbmusic.model.http.response.wx;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * 微信传图 pairing: the code the user sends in WeChat and the QR image that opens the chat.
 */
public class WxResponse extends BaseHttpResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String code;
        private String img;

        public String getCode() {
            return code;
        }

        public String getImg() {
            return img;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
