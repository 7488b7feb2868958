/*
 * Represents a home-feed row decoded by Gson, whose "list" array becomes a list of
 * HomeCommonRecItem_2_360 items. Each item holds text, images, a tag, a nullable play flag, singer
 * and album names, a JumpConfig and a list of SongBean. Both levels are Parcelable. The row
 * parcels just its child list, and each child is rebuilt through its own CREATOR. An item writes
 * its HomeBaseChildItem state first and then a fixed run of twelve fields. Its Parcel constructor
 * and readFromParcel read that run back in the same order.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The generic argument ties the row to its item type, so getChildData is typed as a list of
 * HomeCommonRecItem_2_360.
 */
public class HomeCommonRecRow_2_360 extends HomeBaseItem<HomeCommonRecRow_2_360.HomeCommonRecItem_2_360> {

    /**
     * Filled from JSON "list"; callers should allow null when the key is absent.
     */
    @SerializedName("list")
    private List<HomeCommonRecItem_2_360> data;

    public HomeCommonRecRow_2_360() {
    }

    /**
     * Returns the live list, the same reference getData returns, not a copy.
     */
    @Override
    public List<HomeCommonRecItem_2_360> getChildData() {
        return data;
    }

    public List<HomeCommonRecItem_2_360> getData() {
        return data;
    }

    public void setData(List<HomeCommonRecItem_2_360> data) {
        this.data = data;
    }

    /**
     * The fixed parcel order for an item is: parent state, title, subtitle, img, imgback, tag,
     * isPlay, singerName, jumpConfig, cartoon, mvId, albumName, songs.
     */
    public static class HomeCommonRecItem_2_360 extends HomeBaseChildItem {
        private String title;
        private String subtitle;
        private String img;
        private String imgback;
        private String tag;
        /**
         * Integer rather than int so a missing "isplay" remains null instead of 0;
         * writeValue/readValue keep that through parceling.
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
        private List<SongBean> songs;

        public HomeCommonRecItem_2_360() {
        }

        /**
         * super(in) must come first, mirroring writeToParcel's super call, or every later read
         * would take the wrong bytes.
         */
        public HomeCommonRecItem_2_360(Parcel in) {
            super(in);
            this.title = in.readString();
            this.subtitle = in.readString();
            this.img = in.readString();
            this.imgback = in.readString();
            this.tag = in.readString();
            this.isPlay = (Integer) in.readValue(Integer.class.getClassLoader());
            this.singerName = in.readString();
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            this.cartoon = in.readString();
            this.mvId = in.readString();
            this.albumName = in.readString();
            this.songs = in.createTypedArrayList(SongBean.CREATOR);

        }

        /**
         * Overwrites all fields of an existing object using exactly the constructor's read order.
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

        /**
         * Order here defines the layout both readers follow; adjacent string fields reordered in
         * only one method would swap values without any error.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
            dest.writeString(this.img);
            dest.writeString(this.imgback);
            dest.writeString(this.tag);
            // Type-tagged write, so null isPlay reads back as null.
            dest.writeValue(this.isPlay);
            dest.writeString(this.singerName);
            // A null jumpConfig round-trips as null.
            dest.writeParcelable(this.jumpConfig, flags);
            dest.writeString(this.cartoon);
            dest.writeString(this.mvId);
            dest.writeString(this.albumName);
            // A null songs list is encoded as length -1 and restored as null, not as an empty
            // list.
            dest.writeTypedList(this.songs);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getAlbumName() {
            return albumName;
        }

        public String getCartoon() {
            return cartoon;
        }

        public String getImg() {
            return img;
        }

        public String getImgback() {
            return imgback;
        }

        public Integer getIsPlay() {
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

        public List<SongBean> getSongs() {
            return songs;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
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
         * createTypedArrayList in the row uses this CREATOR to build each child from the parcel.
         */
        public static final Parcelable.Creator<HomeCommonRecItem_2_360> CREATOR = new Parcelable.Creator<HomeCommonRecItem_2_360>() {
            @Override
            public HomeCommonRecItem_2_360 createFromParcel(Parcel source) {
                return new HomeCommonRecItem_2_360(source);
            }

            @Override
            public HomeCommonRecItem_2_360[] newArray(int size) {
                return new HomeCommonRecItem_2_360[size];
            }
        };
    }

    public HomeCommonRecRow_2_360(Parcel in) {
        this.data = in.createTypedArrayList(HomeCommonRecItem_2_360.CREATOR);
    }

    @Override
    public void readFromParcel(Parcel source) {
        this.data = source.createTypedArrayList(HomeCommonRecItem_2_360.CREATOR);
    }

    /**
     * Writes only the child list; the row's Parcel constructor and readFromParcel read back
     * exactly that one list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeCommonRecRow_2_360> CREATOR = new Creator<HomeCommonRecRow_2_360>() {
        @Override
        public HomeCommonRecRow_2_360 createFromParcel(Parcel source) {
            return new HomeCommonRecRow_2_360(source);
        }

        @Override
        public HomeCommonRecRow_2_360[] newArray(int size) {
            return new HomeCommonRecRow_2_360[size];
        }
    };
}
