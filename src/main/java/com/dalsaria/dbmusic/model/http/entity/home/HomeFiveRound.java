/*
 * Models a home-page row of round icons. The items come from the JSON key "list" and are returned
 * by getChildData, and each icon holds an image, a name that Gson takes from the JSON key "title",
 * a link and a jump configuration. The icons override content hooks of HomeBaseChildItem: the
 * content ID is the inherited getId as text, the content name falls back to the icon name, and the
 * jump configuration ID is the inherited play ID. Row and icons are Parcelable, writing the
 * parent's fields before their own.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * params data
 * data=首页圆形图数据集list
 */

public class HomeFiveRound extends HomeBaseItem<HomeFiveRound.HomeItemFiveRound> implements Parcelable {


    /**
     * Filled by Gson from the JSON array "list". getData and getChildData both return this same
     * object.
     */
    @SerializedName("list")
    private List<HomeItemFiveRound> data;

    public List<HomeItemFiveRound> getData() {
        return data;
    }

    public void setData(List<HomeItemFiveRound> data) {
        this.data = data;
    }

    @Override
    public List<HomeItemFiveRound> getChildData() {
        return data;
    }

    public static class HomeItemFiveRound extends HomeBaseChildItem  implements Parcelable{
        private String img;   //页面图片
        /**
         * The JSON key "title" lands in name, and the getter and the parcel code both use name.
         */
        @SerializedName("title")
        private String name;//图标名称
        private String url;   //Url
        private JumpConfig jumpConfig;
        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        /**
         * Returns the inherited play ID, so for round icons the jump configuration ID and the play
         * ID are one value.
         */
        @Override
        public String jumpConfigId() {
            return getPlayId();
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * After the parent's fields, writes img, name, url and then jumpConfig. The Parcel
         * constructor reads in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.img);
            dest.writeString(this.name);
            dest.writeString(this.url);
            dest.writeParcelable(this.jumpConfig, flags);
        }

        public HomeItemFiveRound() {
        }

        public HomeItemFiveRound(Parcel in) {
            super(in);
            this.img = in.readString();
            this.name = in.readString();
            this.url = in.readString();
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
        }

        public static final Creator<HomeItemFiveRound> CREATOR = new Creator<HomeItemFiveRound>() {
            @Override
            public HomeItemFiveRound createFromParcel(Parcel source) {
                return new HomeItemFiveRound(source);
            }

            @Override
            public HomeItemFiveRound[] newArray(int size) {
                return new HomeItemFiveRound[size];
            }
        };

        /**
         * Turns the inherited ID into text with String.valueOf.
         */
        @Override
        public String getContentId() {
            return String.valueOf(getId());
        }

        /**
         * Uses the parent's content name when it has text, otherwise the icon name.
         * TextUtils.isEmpty treats null and "" alike, so a parent value of null or "" with the
         * name "Radio" gives "Radio".
         */
        @Override
        public String getContentName() {
            return TextUtils.isEmpty(super.getContentName())?getName():super.getContentName();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parent fields come before the item list, which matches the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    public HomeFiveRound() {
    }

    /**
     * Reads the parent's fields, then the icons through HomeItemFiveRound.CREATOR, matching the
     * order of writeToParcel.
     */
    public HomeFiveRound(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(HomeItemFiveRound.CREATOR);
    }

    public static final Creator<HomeFiveRound> CREATOR = new Creator<HomeFiveRound>() {
        @Override
        public HomeFiveRound createFromParcel(Parcel source) {
            return new HomeFiveRound(source);
        }

        @Override
        public HomeFiveRound[] newArray(int size) {
            return new HomeFiveRound[size];
        }
    };


}
