/*
 * Models a home-screen leaderboard section. Gson maps the JSON "list" array to HomeItemLeaderBoard
 * entries, each with a title, image, subtitle, tag, top id and a "songs" list of SongBean. Because
 * the section is typed by its entry class, getChildData returns a typed list. Each entry overrides
 * the base content id and content name lookups to prefer, or fall back on, its own top id and
 * title. It answers the jump-config id and type from the inherited play id and play type.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeLeaderBoardBean extends HomeBaseItem<HomeLeaderBoardBean.HomeItemLeaderBoard> implements Serializable {

    @SerializedName("list")
    private List<HomeItemLeaderBoard> data;

    @Override
    public List<HomeItemLeaderBoard> getChildData() {
        return data;
    }

    public List<HomeItemLeaderBoard> getData() {
        return data;
    }

    public void setData(List<HomeItemLeaderBoard> data) {
        this.data = data;
    }

    public static class HomeItemLeaderBoard extends HomeBaseChildItem implements Serializable {

        private JumpConfig jumpConfig;

        private SongBean songBeanByOne;

        private SongBean songBeanByThree;

        private SongBean songBeanByTwo;
        private String subtitle;
        @SerializedName("title")
        private String name;
        private String img;
        @SerializedName("top_id")
        private String topId;
        private String tag;
        @SerializedName("songs")
        private List<SongBean> data;

        /**
         * Prefers the leaderboard's top id. When topId is null or empty, it falls back to the base
         * content id.
         */
        @Override
        public String getContentId() {
            if(TextUtils.isEmpty(getTopId())){
                return super.getContentId();
            }else{
                return getTopId();
            }
        }

        /**
         * Uses the opposite priority to getContentId: a non-empty base content name wins, and
         * otherwise the entry's JSON "title" is returned.
         */
        @Override
        public String getContentName() {
            if(!TextUtils.isEmpty(super.getContentName())){
                return super.getContentName();
            }else{
                return getName();
            }
        }

        public List<SongBean> getData() {
            return data;
        }

        public String getImg() {
            return img;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        public String getName() {
            return name;
        }

        public SongBean getSongBeanByOne() {
            return songBeanByOne;
        }

        public SongBean getSongBeanByThree() {
            return songBeanByThree;
        }

        public SongBean getSongBeanByTwo() {
            return songBeanByTwo;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTag() {
            return tag;
        }

        public String getTopId() {
            return topId;
        }

        /**
         * Jump targets reuse the play id inherited from the base class.
         */
        @Override
        public String jumpConfigId() {
            return getPlayId();
        }

        /**
         * The inherited play type is turned into a string, so a play type of 2 gives "2".
         */
        @Override
        public String jumpConfigType() {
            return String.valueOf(getPlayType());
        }

        public void setData(List<SongBean> data) {
            this.data = data;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSongBeanByOne(SongBean songBeanByOne) {
            this.songBeanByOne = songBeanByOne;
        }

        public void setSongBeanByThree(SongBean songBeanByThree) {
            this.songBeanByThree = songBeanByThree;
        }

        public void setSongBeanByTwo(SongBean songBeanByTwo) {
            this.songBeanByTwo = songBeanByTwo;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTopId(String topId) {
            this.topId = topId;
        }
    }
}
