/*
 * Holds a playlist search reply. Gson fills the top-level data object from the "data" key, and
 * DataBean carries the reported total and the list of SearchPlaylistBean results. Both classes
 * implement Serializable, so the reply can go through Java serialization as one object graph.
 */
package com.dalsaria.dbmusic.model.http.response.search;

import com.dalsaria.dbmusic.model.http.entity.search.SearchPlaylistBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchPlayListResponse extends BaseHttpResponse implements Serializable {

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
         * total is a boxed Integer, so it stays null when the reply omits the key, and any caller
         * that unboxes it must check first.
         */
        @SerializedName("total")
        private Integer total;
        @SerializedName("playlists")
        private List<SearchPlaylistBean> playlists;

        private String keyword;

        public String getKeyword() {
            return keyword;
        }

        public List<SearchPlaylistBean> getPlaylists() {
            return playlists;
        }

        public Integer getTotal() {
            return total;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setPlaylists(List<SearchPlaylistBean> playlists) {
            this.playlists = playlists;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }


    }
}
