/*
 * Models a reply whose data object holds a hotData node with two keyword groups, accompany and
 * songs. Each group gives a title, an icon and a list of KeywordBean entries. The layout matches
 * the DataBean of SearchRecommendHotResponse, but sits one level deeper under BackupBean and
 * HotDataBean and uses separate classes, so values of one type cannot be assigned to the other.
 * Every class implements Serializable, so the whole nested tree can be serialized with the reply.
 */
package com.dalsaria.dbmusic.model.http.response.set;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BackupDataInfoResponse extends BaseHttpResponse implements Serializable {

    @SerializedName("data")
    private BackupBean data;

    public BackupBean getData() {
        return data;
    }

    public void setData(BackupBean data) {
        this.data = data;
    }

    public static class BackupBean implements Serializable {

        /**
         * hotData is the only node mapped under data, so Gson drops any other keys in that object.
         */
        @SerializedName("hotData")
        private HotDataBean hotData;

        public HotDataBean getHotData() {
            return hotData;
        }

        public void setHotData(HotDataBean hotData) {
            this.hotData = hotData;
        }

        /**
         * Declared in BackupBean so that the AccompanyInfoBean and SongsInfoBean lists share one
         * entry type holding a single keyword string.
         */
        public static class KeywordBean implements Serializable {

            @SerializedName("keyword")
            private String keyword;

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }
        }

        public static class HotDataBean implements Serializable {

            /**
             * Either group is null when its key is absent, so callers walking from data to hotData
             * to a group must check each step.
             */
            @SerializedName("accompany")
            private AccompanyInfoBean accompany;
            @SerializedName("songs")
            private SongsInfoBean songs;

            public AccompanyInfoBean getAccompany() {
                return accompany;
            }

            public SongsInfoBean getSongs() {
                return songs;
            }

            public void setAccompany(AccompanyInfoBean accompany) {
                this.accompany = accompany;
            }

            public void setSongs(SongsInfoBean songs) {
                this.songs = songs;
            }

            /**
             * Bound from the accompany key; list keeps the order of the JSON array and is null if
             * the list key is missing.
             */
            public static class AccompanyInfoBean implements Serializable {

                @SerializedName("title")
                private String title;
                @SerializedName("icon")
                private String icon;
                @SerializedName("list")
                private List<KeywordBean> list;

                public String getIcon() {
                    return icon;
                }

                public List<KeywordBean> getList() {
                    return list;
                }

                public String getTitle() {
                    return title;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setList(List<KeywordBean> list) {
                    this.list = list;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * Bound from the songs key. It shares the layout of AccompanyInfoBean, so a change to
             * the shared fields belongs in both classes.
             */
            public static class SongsInfoBean implements Serializable {

                @SerializedName("title")
                private String title;
                @SerializedName("icon")
                private String icon;
                @SerializedName("list")
                private List<KeywordBean> list;

                public String getIcon() {
                    return icon;
                }

                public List<KeywordBean> getList() {
                    return list;
                }

                public String getTitle() {
                    return title;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setList(List<KeywordBean> list) {
                    this.list = list;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

            }
        }
    }
}
