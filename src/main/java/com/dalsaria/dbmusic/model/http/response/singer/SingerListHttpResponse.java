package com.dalsaria.dbmusic.model.http.response.singer;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of singers (of a category, or the ones the user follows).
 */
public class SingerListHttpResponse extends BaseHttpResponse {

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
        private List<SingerBean> singers;

        public List<SingerBean> getSingers() {
            return singers;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setSingers(List<SingerBean> singers) {
            this.singers = singers;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}
