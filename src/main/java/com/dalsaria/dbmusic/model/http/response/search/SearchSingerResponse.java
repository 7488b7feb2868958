/*
 * Holds a singer search reply in the same layout as SearchPlayListResponse. The "data" object
 * gives a boxed total, a list of SearchSingerBean results and a keyword field that has no explicit
 * JSON name.
 */
package com.dalsaria.dbmusic.model.http.response.search;

import com.dalsaria.dbmusic.model.http.entity.search.SearchSingerBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchSingerResponse extends BaseHttpResponse implements Serializable {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * total is an Integer, so a missing key leaves it null rather than 0.
         */
        @SerializedName("total")
        private Integer total;
        @SerializedName("singers")
        private List<SearchSingerBean> singers;
        private String keyword;

        public String getKeyword() {
            return keyword;
        }

        public List<SearchSingerBean> getSingers() {
            return singers;
        }

        public Integer getTotal() {
            return total;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setSingers(List<SearchSingerBean> singers) {
            this.singers = singers;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

    }
}
