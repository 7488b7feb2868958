package com.dalsaria.dbmusic.model.http.response.ktv;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * The page a phone opens to order songs for this TV; data.path is the address drawn as a QR code.
 */
public class KtvH5OrderQRCodeResponse extends BaseHttpResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
