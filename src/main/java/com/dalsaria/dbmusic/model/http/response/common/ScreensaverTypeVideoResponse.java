package com.dalsaria.dbmusic.model.http.response.common;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 屏保样式: the screensaver styles the user can pick, each with a cover image and preview video.
 */
public class ScreensaverTypeVideoResponse extends BaseHttpResponse implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String img;
        private String video;
        /**
         * The style number the settings store; 4 is the user's own pictures.
         */
        @SerializedName("screen_type")
        private int screenType;
        @SerializedName("is_vip")
        private int isVip;
        /**
         * Local drawable shown while (or instead of) loading img; set on the client.
         */
        private transient int resources;
        /**
         * Whether this is the style now in use; set on the client.
         */
        private transient boolean isSelect;

        public String getImg() {
            return img;
        }

        public int getIsVip() {
            return isVip;
        }

        public int getResources() {
            return resources;
        }

        public int getScreenType() {
            return screenType;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo() {
            return video;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public void setResources(int resources) {
            this.resources = resources;
        }

        public void setScreenType(int screenType) {
            this.screenType = screenType;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
