package com.dalsaria.dbmusic.model.http.response.ktv;

import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of accompaniments found by a search (or listed for a singer), with the singers matching
 * the search word.
 */
public class KtvSearchResponse extends BaseHttpResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int total;
        @SerializedName("total_page")
        private int totalPage;
        private List<Accompaniment> accompany;
        private List<SingerBean> author;
        @SerializedName("source_api")
        private String sourceApi;
        @SerializedName("source_id")
        private String sourceId;

        public List<Accompaniment> getAccompany() {
            return accompany;
        }

        public List<SingerBean> getAuthor() {
            return author;
        }

        public String getSourceApi() {
            return sourceApi;
        }

        public String getSourceId() {
            return sourceId;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setAccompany(List<Accompaniment> accompany) {
            this.accompany = accompany;
        }

        public void setAuthor(List<SingerBean> author) {
            this.author = author;
        }

        public void setSourceApi(String sourceApi) {
            this.sourceApi = sourceApi;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}
