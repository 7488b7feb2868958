package com.dalsaria.dbmusic.model.http.response.common;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * Reply to a file upload: data.path is where the server stored the file.
 */
public class UploadHttpResponse extends BaseHttpResponse {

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
