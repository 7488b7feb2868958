/*
 * Models a reply whose data splits into two keyword groups, songs and accompany. Gson fills them
 * as nested beans: each group carries a title, an icon and a list of KeyWordList entries, and each
 * entry wraps one keyword string. MusicSongList and AccompanyList have identical fields but are
 * separate types. Every nested class implements Serializable, so the whole tree can be serialized
 * as one object.
 */
package com.dalsaria.dbmusic.model.http.response.search;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchRecommendHotResponse extends BaseHttpResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        @Override
        public String toString() {
            return "SearchRecommendHotResponse{" +
                    "songs=" + songs +
                    ", accompany=" + accompany +
                    '}';
        }

        @SerializedName("songs")
        private MusicSongList songs;
        @SerializedName("accompany")
        private AccompanyList accompany;

        public AccompanyList getAccompany() {
            return accompany;
        }

        public MusicSongList getSongs() {
            return songs;
        }

        public void setAccompany(AccompanyList accompany) {
            this.accompany = accompany;
        }

        public void setSongs(MusicSongList songs) {
            this.songs = songs;
        }

        /**
         * Group bound from the accompany key; list is null if its key is missing, and otherwise
         * keeps the order of the JSON array.
         */
        public static class AccompanyList implements Serializable {

            @SerializedName("title")
            private String title;
            @SerializedName("icon")
            private String icon;
            @SerializedName("list")
            private List<KeyWordList> list;

            public String getIcon() {
                return icon;
            }

            public List<KeyWordList> getList() {
                return list;
            }

            public String getTitle() {
                return title;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setList(List<KeyWordList> list) {
                this.list = list;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }

        /**
         * Same shape as AccompanyList but bound from the songs key; both groups reuse KeyWordList
         * for their entries.
         */
        public static class MusicSongList implements Serializable {

            @SerializedName("title")
            private String title;
            @SerializedName("icon")
            private String icon;
            @SerializedName("list")
            private List<KeyWordList> list;

            public String getIcon() {
                return icon;
            }

            public List<KeyWordList> getList() {
                return list;
            }

            public String getTitle() {
                return title;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setList(List<KeyWordList> list) {
                this.list = list;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }

        /**
         * Wrapper for list elements shaped like {"keyword": ...}; Gson ignores any other keys in
         * those elements.
         */
        public static class KeyWordList implements Serializable {

            @SerializedName("keyword")
            private String keyword;

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }
        }
    }
}
