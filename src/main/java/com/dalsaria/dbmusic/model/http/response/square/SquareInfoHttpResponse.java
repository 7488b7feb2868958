/*
 * Parses a square page reply into a DataBean that holds a song list and its header: title,
 * subtitle, image, paging totals, a collect flag and source identifiers. No field has
 * @SerializedName, so Gson maps JSON keys directly to field names, and renaming a field such as
 * total_page changes the key it reads. The classes implement Serializable so a parsed result can
 * go through Java serialization.
 */
package com.dalsaria.dbmusic.model.http.response.square;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class SquareInfoHttpResponse extends BaseHttpResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        private String subtitle;
        /**
         * total and total_page are ints that stay 0 when absent, so a value of 0 can mean either
         * an empty result or a missing key.
         */
        private int total;
        private int total_page;
        private String img;
        private String title;
        /**
         * An int flag rather than a boolean, so the reply must send a number for "is_collect" or
         * Gson fails to parse it.
         */
        private int is_collect;
        private String source_api;
        private String source_id;

        public String getSource_api() {
            return source_api;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_api(String source_api) {
            this.source_api = source_api;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        /**
         * Declared after the other fields but parsed the same way from "songs"; null when the key
         * is missing.
         */
        private List<SongBean> songs;

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SongBean> getSongs() {
            return songs;
        }

        public void setSongs(List<SongBean> songs) {
            this.songs = songs;
        }

        /**
         * Prints songs first, each SongBean through its own toString, and shows any null field as
         * "null".
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "songs=" + songs +
                    ", title='" + title + '\'' +
                    ", img='" + img + '\'' +
                    ", subtitle='" + subtitle + '\'' +
                    ", total=" + total +
                    ", total_page=" + total_page +
                    ", is_collect=" + is_collect +
                    ", source_api='" + source_api + '\'' +
                    ", source_id='" + source_id + '\'' +
                    '}';
        }

    }
}
