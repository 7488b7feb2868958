/*
 * Models a home-screen rectangle leaderboard section whose JSON "list" array becomes
 * HomeItemLeaderRectangle entries. Each entry has a banner image (JSON "img"), a header url, tag,
 * top id, title (JSON "title") and a JumpConfig. Each entry fills gaps in the inherited play id
 * and play type, so playback still has a target when the base values are missing.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeLeaderRectangle extends HomeBaseItem<HomeLeaderRectangle.HomeItemLeaderRectangle> implements Serializable {


    @SerializedName("list")
    private List<HomeItemLeaderRectangle> data;

    @Override
    public List<HomeItemLeaderRectangle> getChildData() {
        return data;
    }

    public List<HomeItemLeaderRectangle> getData() {
        return data;
    }

    public void setData(List<HomeItemLeaderRectangle> data) {
        this.data = data;
    }

    public static class HomeItemLeaderRectangle extends HomeBaseChildItem implements Serializable {

        @SerializedName("img")
        private String banner_url;
        private String header_url;
        private JumpConfig jumpConfig;
        private String tag;
        @SerializedName("top_id")
        private String topId;
        @SerializedName("title")
        private String top_name;

        /**
         * Returns the base play id when it is non-empty, and otherwise the leaderboard's topId,
         * which may itself be null.
         */
        @Override
        public String getPlayId() {
            if(TextUtils.isEmpty(super.getPlayId())){
                return topId;
            }else{
                return super.getPlayId();
            }
        }

        /**
         * A base play type of 0 is replaced by 2, and any other value passes through: 0 gives 2
         * and 5 gives 5.
         */
        @Override
        public int getPlayType() {
            if(super.getPlayType()==0){
                return 2;
            }
            return super.getPlayType();
        }

        public String getBanner_url() {
            return banner_url;
        }

        public String getHeader_url() {
            return header_url;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        public String getTag() {
            return tag;
        }

        public String getTopId() {
            return topId;
        }

        public String getTop_name() {
            return top_name;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }

        public void setHeader_url(String header_url) {
            this.header_url = header_url;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTopId(String topId) {
            this.topId = topId;
        }

        public void setTop_name(String top_name) {
            this.top_name = top_name;
        }
    }
}
