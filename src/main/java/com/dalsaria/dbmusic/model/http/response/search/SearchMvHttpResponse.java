package com.dalsaria.dbmusic.model.http.response.search;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of MVs found for a keyword.
 */
public class SearchMvHttpResponse extends BaseHttpResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String keyword;
        private int total;
        @SerializedName("total_page")
        private int totalPage;
        private List<MvBean> mvs;

        public String getKeyword() {
            return keyword;
        }

        public List<MvBean> getMvs() {
            return mvs;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setMvs(List<MvBean> mvs) {
            this.mvs = mvs;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}
