package com.dalsaria.dbmusic.model.http.response.login;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * The session of an account logged in with one click: its user id and token.
 */
public class QuickLoginUserInfoResponse extends BaseHttpResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String uid;
        private String token;

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
