package com.dalsaria.dbmusic.model.http.response.login;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * A login (or account binding) QR code: data.url is the address the code holds.
 */
public class LoginHttpResponse extends BaseHttpResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
