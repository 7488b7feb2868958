/*
 * Holds the parsed body of a playlist-style response. Gson fills the inherited base fields plus
 * one data object, matching each field to a JSON key by its name, or by @SerializedName where the
 * two differ. DataBean is a single flat shape shared by several payloads, so songs, MVs with their
 * categories, search paging, playlist identity and accompaniments can arrive together, and a
 * caller reads only the fields its request returns. Both classes are Serializable, so a parsed
 * result can be passed whole through Java serialization.
 */
package com.dalsaria.dbmusic.model.http.response;

import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.mv.MvTitleBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayListHttpResponse extends BaseHttpResponse implements Serializable {


    /**
     * Stays null when the body has no data key, so callers should check it before reading nested
     * fields.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must stay Serializable itself, because serializing the outer response also writes this
     * nested object and would throw NotSerializableException otherwise.
     */
    public static class DataBean implements Serializable {
        /**
         * The JSON key songs lands in a field named data, so getData on this class returns the
         * song list, not a wrapper.
         */
        @SerializedName("songs")
        public List<SongBean> data;
        public String img;

        public String title;

        public String subtitle;

        public List<MvBean> mvs;

        public List<MvTitleBean> mvNavs; // mvs 分类数据

        public String keyword;

        /**
         * Primitive ints stay 0 when their key is absent, so a missing count cannot be told apart
         * from a real zero.
         */
        public int total; // 当前关键字查询的mv总数量
        @SerializedName("total_page")
        public int totalPage; // 搜索接口的分页数

        public String name;
        @SerializedName("playlist_id")
        public String playlistId;
        @SerializedName("source_id")
        public String sourceId;
        @SerializedName("source_api")
        public String sourceApi;
        /**
         * Kept as an int, so the is_collect key must carry a number; a JSON boolean there would
         * make Gson fail to parse the response.
         */
        @SerializedName("is_collect")
        public int iscollect;
        /**
         * Has no annotation, so it is filled from the key accompany; when that key is absent the
         * list stays null rather than empty.
         */
        public List<Accompaniment> accompany;

        public List<Accompaniment> getAccompany() {
            return accompany;
        }

        public List<SongBean> getData() {
            return data;
        }

        public String getImg() {
            return img;
        }

        public int getIscollect() {
            return iscollect;
        }

        public String getKeyword() {
            return keyword;
        }

        public List<MvTitleBean> getMvNavs() {
            return mvNavs;
        }

        public List<MvBean> getMvs() {
            return mvs;
        }

        public String getName() {
            return name;
        }

        public String getPlaylistId() {
            return playlistId;
        }

        public String getSourceApi() {
            return sourceApi;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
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

        public void setData(List<SongBean> data) {
            this.data = data;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIscollect(int iscollect) {
            this.iscollect = iscollect;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setMvNavs(List<MvTitleBean> mvNavs) {
            this.mvNavs = mvNavs;
        }

        public void setMvs(List<MvBean> mvs) {
            this.mvs = mvs;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlaylistId(String playlistId) {
            this.playlistId = playlistId;
        }

        public void setSourceApi(String sourceApi) {
            this.sourceApi = sourceApi;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }


}
