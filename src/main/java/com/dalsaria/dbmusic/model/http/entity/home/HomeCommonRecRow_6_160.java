/*
 * Holds a row whose JSON "list" array Gson turns into nested item objects, and lets both the row
 * and its items travel through Android Parcels. When the row is written, writeTypedList calls each
 * item's writeToParcel. When it is read, the list is rebuilt through the item CREATOR, which
 * invokes the item's Parcel constructor. An item's parcel holds its superclass state followed by
 * twelve fields in a fixed order, and that order is shared by writeToParcel, readFromParcel and
 * the Parcel constructor.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeCommonRecRow_6_160 extends HomeBaseItem<HomeCommonRecRow_6_160.HomeCommonRecItem_6_160> {

    /**
     * Filled by Gson from the JSON key "list". It may be null if the key is missing, and it is
     * returned as is by both getters.
     */
    @SerializedName("list")
    private List<HomeCommonRecItem_6_160> data;

    /**
     * Reads only the item list, because that is all writeToParcel stores. Without super(in), the
     * superclass no-argument constructor is what runs.
     */
    public HomeCommonRecRow_6_160(Parcel in) {
        data = in.createTypedArrayList(HomeCommonRecRow_6_160.HomeCommonRecItem_6_160.CREATOR);
    }

    public HomeCommonRecRow_6_160() {
    }

    public void readFromParcel(Parcel source) {
        this.data = source.createTypedArrayList(HomeCommonRecRow_6_160.HomeCommonRecItem_6_160.CREATOR);
    }

    /**
     * The superclass writeToParcel is not called, so the parcel holds only the list. For example,
     * three items are written as the count 3 and then each item's fields, while a null list is
     * written as -1 and comes back null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Shares its reference with getData, so both return the very same list.
     */
    public List<HomeCommonRecRow_6_160.HomeCommonRecItem_6_160> getChildData() {
        return this.data;
    }

    public List<HomeCommonRecRow_6_160.HomeCommonRecItem_6_160> getData() {
        return this.data;
    }

    public void setData(List<HomeCommonRecRow_6_160.HomeCommonRecItem_6_160> data) {
        this.data = data;
    }

    public static class HomeCommonRecItem_6_160 extends HomeBaseChildItem {

        /**
         * SerializedName covers the underscore keys and "isplay". Fields without it, such as title
         * or songs, use their own names as JSON keys.
         */
        @SerializedName("album_name")
        private String albumName;
        private String cartoon;
        private String img;
        private String imgback;

        /**
         * An Integer rather than an int, so a missing JSON value can stay null.
         */
        @SerializedName("isplay")
        private Integer isPlay;
        private JumpConfig jumpConfig;
        @SerializedName("mv_id")
        private String mvId;
        @SerializedName("singer_name")
        private String singerName;
        private List<SongBean> songs;
        private String subtitle;
        private String tag;
        private String title;

        public HomeCommonRecItem_6_160() {
        }

        /**
         * Reads in exactly the order writeToParcel writes, superclass first. One misplaced read
         * would shift every later field.
         */
        public void readFromParcel(Parcel source) {
            super.readFromParcel(source);
            this.title = source.readString();
            this.subtitle = source.readString();
            this.img = source.readString();
            this.imgback = source.readString();
            this.tag = source.readString();
            this.isPlay = (Integer)source.readValue(Integer.class.getClassLoader());
            this.singerName = source.readString();
            // Passing JumpConfig's class loader lets the recorded Parcelable class be resolved. A
            // null value round-trips as null.
            this.jumpConfig = source.readParcelable(JumpConfig.class.getClassLoader());
            this.cartoon = source.readString();
            this.mvId = source.readString();
            this.albumName = source.readString();
            this.songs = source.createTypedArrayList(SongBean.CREATOR);
        }

        /**
         * Defines the parcel layout. Any new field needs the same position here, in readFromParcel
         * and in the Parcel constructor.
         */
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
            dest.writeString(this.img);
            dest.writeString(this.imgback);
            dest.writeString(this.tag);
            // writeValue records a type tag, so a null isPlay is kept rather than lost as with
            // writeInt.
            dest.writeValue(this.isPlay);
            dest.writeString(this.singerName);
            dest.writeParcelable(this.jumpConfig, flags);
            dest.writeString(this.cartoon);
            dest.writeString(this.mvId);
            dest.writeString(this.albumName);
            // A null songs list is encoded as -1 and restored as null.
            dest.writeTypedList(this.songs);
        }

        /**
         * Invoked by CREATOR. super(in) reads the superclass portion before the twelve fields.
         */
        public HomeCommonRecItem_6_160(Parcel in) {
            super(in);
            this.title = in.readString();
            this.subtitle = in.readString();
            this.img = in.readString();
            this.imgback = in.readString();
            this.tag = in.readString();
            this.isPlay = (Integer)in.readValue(Integer.class.getClassLoader());
            this.singerName = in.readString();
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            this.cartoon = in.readString();
            this.mvId = in.readString();
            this.albumName = in.readString();
            this.songs = in.createTypedArrayList(SongBean.CREATOR);
        }

        public int describeContents() {
            return 0;
        }

        public String getAlbumName() {
            return this.albumName;
        }

        public String getCartoon() {
            return this.cartoon;
        }

        public String getImg() {
            return this.img;
        }

        public String getImgback() {
            return this.imgback;
        }

        public Integer getIsPlay() {
            return this.isPlay;
        }

        public JumpConfig getJumpConfig() {
            return this.jumpConfig;
        }

        public String getMvId() {
            return this.mvId;
        }

        public String getSingerName() {
            return this.singerName;
        }

        public List<SongBean> getSongs() {
            return this.songs;
        }

        public String getSubtitle() {
            return this.subtitle;
        }

        public String getTag() {
            return this.tag;
        }

        public String getTitle() {
            return this.title;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public void setCartoon(String cartoon) {
            this.cartoon = cartoon;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setImgback(String imgback) {
            this.imgback = imgback;
        }

        public void setIsPlay(Integer isPlay) {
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

        public void setSongs(List<SongBean> songs) {
            this.songs = songs;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * createTypedArrayList uses this to rebuild each entry of the row's list.
         */
        public static final Parcelable.Creator<HomeCommonRecRow_6_160.HomeCommonRecItem_6_160> CREATOR = new Parcelable.Creator<HomeCommonRecRow_6_160.HomeCommonRecItem_6_160>() {
            public HomeCommonRecRow_6_160.HomeCommonRecItem_6_160 createFromParcel(Parcel source) {
                return new HomeCommonRecItem_6_160(source);
            }

            public HomeCommonRecRow_6_160.HomeCommonRecItem_6_160[] newArray(int size) {
                return new HomeCommonRecItem_6_160[size];
            }
        };
    }

    public static final Parcelable.Creator<HomeCommonRecRow_6_160> CREATOR = new Parcelable.Creator<HomeCommonRecRow_6_160>() {
        public HomeCommonRecRow_6_160 createFromParcel(Parcel source) {
            return new HomeCommonRecRow_6_160(source);
        }

        public HomeCommonRecRow_6_160[] newArray(int size) {
            return new HomeCommonRecRow_6_160[size];
        }
    };
}
