package com.dalsaria.dbmusic.model.http.response.mv;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * MVs related to a song; recMvs, when the server recommends some, are shown instead of mvs.
 */
public class MvRelatedResponse extends BaseHttpResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<MvBean> mvs;
        @SerializedName("rec_mvs")
        private List<MvBean> recMvs;

        public List<MvBean> getMvs() {
            return mvs;
        }

        public List<MvBean> getRecMvs() {
            return recMvs;
        }

        public void setMvs(List<MvBean> mvs) {
            this.mvs = mvs;
        }

        public void setRecMvs(List<MvBean> recMvs) {
            this.recMvs = recMvs;
        }
    }
}
