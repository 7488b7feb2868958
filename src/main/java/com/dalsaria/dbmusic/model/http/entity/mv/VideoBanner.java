/*
 * Models the video home page banner configuration. VideoBanner is a HomeBaseItem that holds a list
 * of VideoItemBanner entries parsed from the JSON key "list", and it offers that list as the
 * item's child data. Both classes are Parcelable: each writes its superclass state first and then
 * its own fields, and its Parcel constructor reads them back in exactly the same order. Any new
 * field must therefore be written and read at the same position in both places. Each
 * VideoItemBanner carries titles, images, a jump url and JumpConfig, singer and MV ids, a play
 * flag and a live start and end time.
 */
package com.dalsaria.dbmusic.model.http.entity.mv;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频首页数据配置
 */

public class VideoBanner extends HomeBaseItem implements Parcelable {
    /**
     * Gson fills this from the JSON key "list". The field stays null when that key is absent.
     */
    @SerializedName("list")
    private List<VideoItemBanner> banner;//轮播相关的banner数据

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This must come after super.writeToParcel because the Parcel constructor calls super(in)
        // before readList.
        dest.writeList(banner);
    }

    public VideoBanner() {
    }

    public VideoBanner(Parcel in) {
        super(in);
        // Creating an empty list gives readList a target, so a banner rebuilt from a Parcel always
        // has a non-null list.
        banner = new ArrayList<VideoItemBanner>();
        // VideoItemBanner's class loader is passed so that the Parcelable elements written by
        // writeList can be re-created.
        in.readList(banner, VideoItemBanner.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // A value of 0 declares no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<VideoBanner> CREATOR = new Parcelable.Creator<VideoBanner>() {
        @Override
        public VideoBanner createFromParcel(Parcel source) {
            return new VideoBanner(source);
        }

        @Override
        public VideoBanner[] newArray(int size) {
            return new VideoBanner[size];
        }
    };

    public List<VideoItemBanner> getBanner() {
        return banner;
    }

    /**
     * Returns the same list instance as getBanner, as a raw List, so code working with the base
     * type sees the banner entries as child data.
     */
    @Override
    public List getChildData() {
        return banner;
    }

    public void setBanner(List<VideoItemBanner> banner) {
        this.banner = banner;
    }

    /**
     * Describes one banner slide. Its parcel layout must stay in step between writeToParcel and
     * the Parcel constructor.
     */
    public static class VideoItemBanner extends HomeBaseChildItem implements Parcelable {
        /**
         * The JSON key "isplay" fills this field.
         */
        @SerializedName("isplay")
        private int isPlay;//页面轮播列表标识
        private String subtitle;//副标题
        private String title;//主标题
        private int btype;//类型
        /**
         * The JSON key "img" fills imgfront. imgback, url, subtitle and the other unannotated
         * fields match keys by their own names.
         */
        @SerializedName("img")
        private String imgfront;//正面图片
        private String imgback;//反面图片
        private String url;//跳转url

        private JumpConfig jumpConfig;//跳转配置项
        @SerializedName("singer_name")
        private String singerName;
        @SerializedName("mv_id")
        private String mvId;

        private String tinyimg;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // After the superclass state come 13 values: seven strings and ints, then jumpConfig,
            // the two ids, isPlay, and finally the two live times. The constructor below reads
            // them in this same order.
            super.writeToParcel(dest, flags);
            dest.writeString(this.subtitle);
            dest.writeString(this.title);
            dest.writeInt(this.btype);
            dest.writeString(this.imgfront);
            dest.writeString(this.imgback);
            dest.writeString(this.url);
            dest.writeString(this.tinyimg);
            // writeParcelable also records the object's class, and a null jumpConfig comes back as
            // null.
            dest.writeParcelable(this.jumpConfig, flags);
            dest.writeString(this.singerName);
            dest.writeString(this.mvId);
            dest.writeInt(this.isPlay);
            dest.writeLong(this.liveStartTime);
            dest.writeLong(this.liveEndTime);
        }

        public VideoItemBanner() {
        }

        public VideoItemBanner(Parcel in) {
            super(in);
            this.subtitle = in.readString();
            this.title = in.readString();
            this.btype = in.readInt();
            this.imgfront = in.readString();
            this.imgback = in.readString();
            this.url = in.readString();
            this.tinyimg = in.readString();
            // JumpConfig's class loader resolves the class that writeParcelable recorded.
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            this.singerName = in.readString();
            this.mvId = in.readString();
            // isPlay is read here, near the end, to match the write order, even though it is
            // declared first.
            this.isPlay = in.readInt();
            this.liveStartTime = in.readLong();
            this.liveEndTime = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }


        public static final Parcelable.Creator<VideoItemBanner> CREATOR = new Parcelable.Creator<VideoItemBanner>() {
            @Override
            public VideoItemBanner createFromParcel(Parcel source) {
                return new VideoItemBanner(source);
            }

            @Override
            public VideoItemBanner[] newArray(int size) {
                return new VideoItemBanner[size];
            }
        };

        public int getBtype() {
            return btype;
        }

        public String getImgback() {
            return imgback;
        }

        public String getImgfront() {
            return imgfront;
        }

        public int getIsPlay() {
            return isPlay;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        public String getMvId() {
            return mvId;
        }

        public String getSingerName() {
            return singerName;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTinyimg() {
            return tinyimg;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setBtype(int btype) {
            this.btype = btype;
        }

        public void setImgback(String imgback) {
            this.imgback = imgback;
        }

        public void setImgfront(String imgfront) {
            this.imgfront = imgfront;
        }

        public void setIsPlay(int isPlay) {
            this.isPlay = isPlay;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        public void setMvId(String mvId) {
            this.mvId = mvId;
        }

        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTinyimg(String tinyimg) {
            this.tinyimg = tinyimg;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * These fields are declared after the accessors but are written to the parcel last. They
         * have no SerializedName, so Gson matches them by field name under default naming.
         */
        private long liveStartTime;
        private long liveEndTime;

        public long getLiveStartTime() {
            return liveStartTime;
        }

        public void setLiveStartTime(long liveStartTime) {
            this.liveStartTime = liveStartTime;
        }

        public long getLiveEndTime() {
            return liveEndTime;
        }

        public void setLiveEndTime(long liveEndTime) {
            this.liveEndTime = liveEndTime;
        }
    }
}
