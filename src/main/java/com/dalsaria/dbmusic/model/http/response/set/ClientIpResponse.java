package com.dalsaria.dbmusic.model.http.response.set;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * The device's public address as the server sees it.
 */
public class ClientIpResponse extends BaseHttpResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String client_ip;

        public String getClient_ip() {
            return client_ip;
        }

        public void setClient_ip(String client_ip) {
            this.client_ip = client_ip;
        }
    }
}
