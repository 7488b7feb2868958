/*
 * Models an HTTP response whose data carries a background and a list of play entries. Each entry
 * has titles, media URLs, a type code and a jump string. All classes are Serializable and expose
 * public fields next to their getters and setters, so values can be read or set either way.
 */
package com.dalsaria.dbmusic.model.http.response.set;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class DesktopDataResponse extends BaseHttpResponse implements Serializable {

    /**
     * data is the only field this class adds to BaseHttpResponse.
     */
    public DesktopDataBean data;

    public DesktopDataBean getData() {
        return data;
    }

    public void setData(DesktopDataBean data) {
        this.data = data;
    }

    public static class DesktopDataBean implements Serializable {

        public String background;
        /**
         * No default list is created, so list stays null unless it is set.
         */
        public List<PlayBean> list;

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public List<PlayBean> getList() {
            return list;
        }

        public void setList(List<PlayBean> list) {
            this.list = list;
        }

    }

    /**
     * Declared as a sibling of DesktopDataBean rather than inside it, and used as the element type
     * of DesktopDataBean.list.
     */
    public static class PlayBean implements Serializable {
        /**
         * Kept as text: nothing here parses it into a time.
         */
        public String updateTime;

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String title;
        public String titlePicUrl;
        public String videoUrl;
        public String subTitle;
        public String desc;
        /**
         * A plain int, so an unset type reads as 0.
         */
        public int type;
        public String picUrk;
        /**
         * Kept as a raw string, unlike the JumpConfig object that Ability items use.
         */
        public String jump;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitlePicUrl() {
            return titlePicUrl;
        }

        public void setTitlePicUrl(String titlePicUrl) {
            this.titlePicUrl = titlePicUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPicUrk() {
            return picUrk;
        }

        public void setPicUrk(String picUrk) {
            this.picUrk = picUrk;
        }

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }
    }
}
