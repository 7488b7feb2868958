/*
 * Models one home-page recommendation row that Gson fills from JSON, where the "list" array
 * becomes nested child items, and lets the row and each child travel through an Android Parcel.
 * Parcel writes and reads must visit fields in the same order: a child writes its base part first
 * and then its own fields, and its Parcel constructor and readFromParcel both read them back in
 * that sequence.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Binds the base row's generic child type to the nested item class, so getChildData yields a typed
 * list of these items.
 */
public class HomeCommonRecRow_3_230 extends HomeBaseItem<HomeCommonRecRow_3_230.HomeCommonRecItem_3_230> {

    /**
     * 首页页推荐楼层子项
     */
    public static class HomeCommonRecItem_3_230 extends HomeBaseChildItem {

        private String title;
        private String subtitle;
        private String img;
        private String imgback;
        private String tag;
        /**
         * Gson fills this from the JSON key "isplay"; because it is an Integer rather than an int,
         * it stays null when the key is absent.
         */
        @SerializedName("isplay")
        private Integer isPlay;
        @SerializedName("singer_name")
        private String singerName;
        private JumpConfig jumpConfig;
        private String cartoon;

        @SerializedName("mv_id")
        private String mvId;
        @SerializedName("album_name")
        private String albumName;
        /**
         * Nested songs, parcelled through SongBean's own CREATOR.
         */
        private List<SongBean> songs;


        public HomeCommonRecItem_3_230() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote; super(in) comes first so the base class
         * consumes its own part before title is read.
         */
        public HomeCommonRecItem_3_230(Parcel in) {
            super(in);
            title = in.readString();
            subtitle = in.readString();
            img = in.readString();
            imgback = in.readString();
            tag = in.readString();
            // readValue pairs with writeValue, which stores a type tag, so a null isPlay comes
            // back as null.
            isPlay = (Integer) in.readValue(Integer.class.getClassLoader());
            singerName = in.readString();
            // JumpConfig's class loader is passed so the nested Parcelable's class can be resolved
            // when it is rebuilt.
            jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            cartoon = in.readString();
            mvId = in.readString();
            albumName = in.readString();
            // A null songs list written by writeTypedList comes back as null here, not as an empty
            // list.
            songs = in.createTypedArrayList(SongBean.CREATOR);
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Base fields go first, and each write below must keep its place: inserting one extra
            // string before title would make title read that string, subtitle read the old title,
            // and so on down the list.
            super.writeToParcel(dest, flags);
            dest.writeString(title);
            dest.writeString(subtitle);
            dest.writeString(img);
            dest.writeString(imgback);
            dest.writeString(tag);
            dest.writeValue(isPlay);
            dest.writeString(singerName);
            dest.writeParcelable(jumpConfig, flags);
            dest.writeString(cartoon);
            dest.writeString(mvId);
            dest.writeString(albumName);
            dest.writeTypedList(songs);
        }

        /**
         * Android rebuilds items through this static CREATOR, and the row's createTypedArrayList
         * calls createFromParcel once per element.
         */
        public static final Parcelable.Creator<HomeCommonRecItem_3_230> CREATOR = new Parcelable.Creator<HomeCommonRecItem_3_230>() {
            @Override
            public HomeCommonRecItem_3_230 createFromParcel(Parcel in) {
                return new HomeCommonRecItem_3_230(in);
            }

            @Override
            public HomeCommonRecItem_3_230[] newArray(int size) {
                return new HomeCommonRecItem_3_230[size];
            }
        };

        public String getTag() {
            return tag;
        }

        public String getImgback() {
            return imgback;
        }

        public String getCartoon() {
            return cartoon;
        }

        public String getMvId() {
            return mvId;
        }

        public String getAlbumName() {
            return albumName;
        }

        public List<SongBean> getSongs() {
            return songs;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImg() {
            return img;
        }

        public Integer getIsPlay() {
            return isPlay;
        }

        public String getSingerName() {
            return singerName;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIsPlay(Integer isPlay) {
            this.isPlay = isPlay;
        }

        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        public void setCartoon(String cartoon) {
            this.cartoon = cartoon;
        }

        public void setMvId(String mvId) {
            this.mvId = mvId;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public void setSongs(List<SongBean> songs) {
            this.songs = songs;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setImgback(String imgback) {
            this.imgback = imgback;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Refills an existing item in place with the same read sequence as the Parcel constructor,
         * so any change to writeToParcel must be mirrored in both readers.
         */
        @Override
        public void readFromParcel(Parcel source) {
            super.readFromParcel(source);
            this.title = source.readString();
            this.subtitle = source.readString();
            this.img = source.readString();
            this.imgback = source.readString();
            this.tag = source.readString();
            this.isPlay = (Integer) source.readValue(Integer.class.getClassLoader());
            this.singerName = source.readString();
            this.jumpConfig = source.readParcelable(JumpConfig.class.getClassLoader());
            this.cartoon = source.readString();
            this.mvId = source.readString();
            this.albumName = source.readString();
            this.songs = source.createTypedArrayList(SongBean.CREATOR);
        }


    }


    public static final Parcelable.Creator<HomeCommonRecRow_3_230> CREATOR = new Parcelable.Creator<HomeCommonRecRow_3_230>() {
        @Override
        public HomeCommonRecRow_3_230 createFromParcel(Parcel source) {
            return new HomeCommonRecRow_3_230(source);
        }

        @Override
        public HomeCommonRecRow_3_230[] newArray(int size) {
            return new HomeCommonRecRow_3_230[size];
        }
    };
    /**
     * Gson fills this from the JSON array "list"; getChildData and getData return this same
     * reference.
     */
    @SerializedName("list")
    private List<HomeCommonRecItem_3_230> data;


    /**
     * Reads back only the typed list that writeToParcel writes, keeping the row's two sides in
     * step.
     */
    public HomeCommonRecRow_3_230(Parcel in) {
        data = in.createTypedArrayList(HomeCommonRecItem_3_230.CREATOR);
    }

    public HomeCommonRecRow_3_230() {
    }


    /**
     * Returns the list object Gson filled, so edits made through it also show up through getData.
     */
    @Override
    public List<HomeCommonRecItem_3_230> getChildData() {
        return data;
    }

    public List<HomeCommonRecItem_3_230> getData() {
        return data;
    }

    public void setData(List<HomeCommonRecItem_3_230> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The row's Parcel form is just the child list: a length (-1 for a null list) followed by each
     * child through its own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
    }

    @Override
    public void readFromParcel(Parcel source) {
        this.data = source.createTypedArrayList(HomeCommonRecItem_3_230.CREATOR);
    }
}
