package com.dalsaria.dbmusic.model.http.response.singer;

import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of albums (a singer's, found by a search, bought or liked).
 */
public class AlbumListHttpResponse extends BaseHttpResponse {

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
        private List<AlbumBean> albums;

        public List<AlbumBean> getAlbums() {
            return albums;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setAlbums(List<AlbumBean> albums) {
            this.albums = albums;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}
