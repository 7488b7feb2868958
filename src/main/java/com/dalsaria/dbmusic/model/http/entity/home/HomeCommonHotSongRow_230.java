/*
 * Hot-song module row whose children come from the JSON array under the key list. Its parcel form
 * carries only that list: the Parcel constructor and writeToParcel skip the HomeBaseItem fields,
 * so title, type and the other base values are not restored after parcelling. Each child extends
 * HomeBaseChildItem, writing the base slot fields first and then its own song fields, including an
 * optional isPlay flag, a JumpConfig and a SongBean list.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 热门歌曲
 */
public class HomeCommonHotSongRow_230 extends HomeBaseItem<HomeCommonHotSongRow_230.HomeCommonHotSongItem_230> {

    @SerializedName("list")
    private List<HomeCommonHotSongItem_230> data;


    public HomeCommonHotSongRow_230() {
    }

    /**
     * The implicit super() call leaves the base fields at their defaults; only the child list is
     * read, matching writeToParcel.
     */
    public HomeCommonHotSongRow_230(Parcel in) {
        data = in.createTypedArrayList(HomeCommonHotSongItem_230.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Replaces only the list and does not call the base readFromParcel, in step with
     * writeToParcel.
     */
    @Override
    public void readFromParcel(Parcel source) {
        data = source.createTypedArrayList(HomeCommonHotSongItem_230.CREATOR);
    }

    /**
     * writeTypedList writes the size and then each item through its own writeToParcel. A null list
     * is written as -1, and createTypedArrayList reads it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }


    public static final Creator<HomeCommonHotSongRow_230> CREATOR = new Creator<HomeCommonHotSongRow_230>() {
        @Override
        public HomeCommonHotSongRow_230 createFromParcel(Parcel source) {
            return new HomeCommonHotSongRow_230(source);
        }

        @Override
        public HomeCommonHotSongRow_230[] newArray(int size) {
            return new HomeCommonHotSongRow_230[size];
        }
    };

    public void setData(List<HomeCommonHotSongItem_230> data) {
        this.data = data;
    }

    public List<HomeCommonHotSongItem_230> getData() {
        return data;
    }

    /**
     * Returns the same list as getData, so callers working with HomeBaseItem reach the songs
     * without knowing this subclass.
     */
    @Override
    public List<HomeCommonHotSongItem_230> getChildData() {
        return data;
    }

    /**
     * One song entry. Its parcel layout is the 13 HomeBaseChildItem fields followed by title,
     * subtitle, img, imgback, tag, isPlay, singerName, jumpConfig, cartoon, mvId, albumName and
     * songs.
     */
    public static class HomeCommonHotSongItem_230 extends HomeBaseChildItem {

        private String title;
        private String subtitle;
        private String img;
        private String imgback;

        private String tag;

        /**
         * Boxed so a missing isplay key stays null; writeValue and readValue carry that null
         * through the parcel, which writeInt could not.
         */
        @SerializedName("isplay")
        private Integer isPlay;

        private String cartoon;

        @SerializedName("singer_name")
        private String singerName;

        @SerializedName("album_name")
        private String albumName;

        @SerializedName("mv_id")
        private String mvId;

        private List<SongBean> songs;

        private JumpConfig jumpConfig;

        public HomeCommonHotSongItem_230() {
        }

        /**
         * Calls the base reader first because the base fields come first in the parcel; the
         * remaining reads must follow writeToParcel's order.
         */
        @Override
        public void readFromParcel(Parcel source) {
            super.readFromParcel(source);
            title = source.readString();

            subtitle = source.readString();
            img = source.readString();
            imgback = source.readString();
            tag = source.readString();
            isPlay = (Integer) source.readValue(Integer.class.getClassLoader());
            singerName = source.readString();
            jumpConfig = source.readParcelable(JumpConfig.class.getClassLoader());
            cartoon = source.readString();
            mvId = source.readString();
            albumName = source.readString();
            songs = source.createTypedArrayList(SongBean.CREATOR);
        }

        /**
         * Base fields go first, then this item's fields. jumpConfig sits between singerName and
         * cartoon, and both readers expect it at that same spot.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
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

            // Songs are written last as a typed list and read back with SongBean.CREATOR.
            dest.writeTypedList(songs);
        }

        public static final Creator<HomeCommonHotSongItem_230> CREATOR = new Creator<HomeCommonHotSongItem_230>() {
            @Override
            public HomeCommonHotSongItem_230 createFromParcel(Parcel source) {
                return new HomeCommonHotSongItem_230(source);
            }

            @Override
            public HomeCommonHotSongItem_230[] newArray(int size) {
                return new HomeCommonHotSongItem_230[size];
            }
        };

        /**
         * Same sequence as readFromParcel, with super(in) consuming the 13 base fields before this
         * item's own.
         */
        public HomeCommonHotSongItem_230(Parcel in) {
            super(in);
            title = in.readString();

            subtitle = in.readString();
            img = in.readString();
            imgback = in.readString();
            tag = in.readString();
            isPlay = (Integer) in.readValue(Integer.class.getClassLoader());
            singerName = in.readString();
            jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            cartoon = in.readString();
            mvId = in.readString();
            albumName = in.readString();
            songs = in.createTypedArrayList(SongBean.CREATOR);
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
    }
}
