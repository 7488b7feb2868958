package com.dalsaria.dbmusic.model.http.response.ktv;

import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * A list of accompaniments (a category, a rank, the user's favourites...) with its name and cover.
 */
public class KtvAccompanyListHttpResponse extends BaseHttpResponse {

    private Bean data;

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public static class Bean {
        private String name;
        private String img;
        private int total;
        /**
         * The search word the list was found with, when it came from a search.
         */
        private String keyword;
        private String source_api;
        private String source_id;
        private List<Accompaniment> accompany;

        public List<Accompaniment> getAccompany() {
            return accompany;
        }

        public String getImg() {
            return img;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getName() {
            return name;
        }

        public String getSource_api() {
            return source_api;
        }

        public String getSource_id() {
            return source_id;
        }

        public int getTotal() {
            return total;
        }

        public void setAccompany(List<Accompaniment> accompany) {
            this.accompany = accompany;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSource_api(String source_api) {
            this.source_api = source_api;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
