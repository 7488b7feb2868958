package com.dalsaria.dbmusic.model.http.response.ktv;

import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * What the KTV search page shows before anything is typed: recommended singers and popular
 * accompaniments.
 */
public class KtvSearchRecommendResponse extends BaseHttpResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<SingerBean> singers;
        private List<Accompaniment> accompany;

        public List<Accompaniment> getAccompany() {
            return accompany;
        }

        public List<SingerBean> getSingers() {
            return singers;
        }

        public void setAccompany(List<Accompaniment> accompany) {
            this.accompany = accompany;
        }

        public void setSingers(List<SingerBean> singers) {
            this.singers = singers;
        }
    }
}
