/*
 * Models one home-page row of song rankings: Gson fills the row's item list from the JSON key
 * "list", and each item holds a ranking's title texts, cover and animation images, a jump
 * configuration and its songs. The row hands out its items through getChildData, so code that
 * works on any HomeBaseItem sees the same list that getData returns. Row and items travel between
 * Android components as Parcels. The parent's fields go first, then the class's own fields in one
 * fixed order, and every reader must consume them in that same order.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeCommonSongRankRow extends HomeBaseItem<HomeCommonSongRankRow.HomeCommonSongRankItem> {
    /**
     * Gson maps the JSON array "list" onto this field. A null list stays null through a parcel
     * round trip, because writeTypedList writes a null marker that createTypedArrayList turns back
     * into null.
     */
    @SerializedName("list")
    private List<HomeCommonSongRankItem> data;

    public List<HomeCommonSongRankItem> getData() {
        return data;
    }

    public void setData(List<HomeCommonSongRankItem> data) {
        this.data = data;
    }

    /**
     * Returns the very list object held in data, not a copy, so a change made through getData or
     * getChildData is seen through both.
     */
    @Override
    public List<HomeCommonSongRankItem> getChildData() {
        return data;
    }

    public static class HomeCommonSongRankItem extends HomeBaseChildItem{
        private String title;//排行榜标题
        private String subtitle;//排行榜副标题
        private String img;//排行榜封面图
        private String imgback;//排行榜声音动画背景图
        private String tag;//热歌榜标签
        /**
         * A boxed Integer, so a JSON object without "isplay" leaves it null instead of 0. For that
         * reason the parcel code uses writeValue and readValue, which can carry null, rather than
         * writeInt.
         */
        @SerializedName("isplay")
        private Integer isPlay;//播放动画样式,有/无声音动画

        private JumpConfig jumpConfig; //跳转配置

        private List<SongBean> songs;//榜单歌曲

        private String cartoon;   //背景动图

        @SerializedName("singer_name")
        private String singerName; //歌星名字

        @SerializedName("mv_id")
        private String mvId;//MvId

        @SerializedName("album_name")
        private String albumName;//专辑名字

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getSubtitle() {
            return subtitle;
        }


        public HomeCommonSongRankItem() {
        }


        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }

        public String getSingerName() {
            return singerName;
        }

        public void setMvId(String mvId) {
            this.mvId = mvId;
        }

        public String getMvId() {
            return mvId;
        }

        public void setCartoon(String cartoon) {
            this.cartoon = cartoon;
        }

        public String getCartoon() {
            return cartoon;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImgback() {
            return imgback;
        }

        public void setImgback(String imgback) {
            this.imgback = imgback;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public Integer getIsPlay() {
            return isPlay;
        }

        public void setIsPlay(Integer isPlay) {
            this.isPlay = isPlay;
        }

        public List<SongBean> getSongs() {
            return songs;
        }

        public void setSongs(List<SongBean> songs) {
            this.songs = songs;
        }

        /**
         * Refills an existing item in exactly the order writeToParcel used: parent fields, then
         * title, subtitle, img, imgback, tag, the nullable isPlay, singerName, jumpConfig,
         * cartoon, mvId, albumName and last the song list. A field added to writeToParcel must go
         * at the same position here and in the Parcel constructor, or every later read lands on
         * the wrong value.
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
         * The order of these writes is the parcel layout. The super call comes first because both
         * readers take the parent's fields before this class's own.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
            dest.writeString(this.img);
            dest.writeString(this.imgback);
            dest.writeString(this.tag);
            dest.writeValue(this.isPlay);
            dest.writeString(this.singerName);
            dest.writeParcelable(this.jumpConfig, flags);
            dest.writeString(this.cartoon);
            dest.writeString(this.mvId);
            dest.writeString(this.albumName);
            dest.writeTypedList(this.songs);
        }

        /**
         * Builds an item directly from a parcel with the same read sequence as readFromParcel, so
         * the two must be changed together and kept in step with writeToParcel.
         */
        public HomeCommonSongRankItem(Parcel in) {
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
         * Android finds this static field by the name CREATOR. The row's createTypedArrayList call
         * uses it to rebuild each ranking item.
         */
        public static final Parcelable.Creator<HomeCommonSongRankItem> CREATOR = new Parcelable.Creator<HomeCommonSongRankItem>() {
            @Override
            public HomeCommonSongRankItem createFromParcel(Parcel source) {
                return new HomeCommonSongRankItem(source);
            }

            @Override
            public HomeCommonSongRankItem[] newArray(int size) {
                return new HomeCommonSongRankItem[size];
            }
        };
    }

    /**
     * Returns 0, the flag value that declares no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The row's parcel holds the parent's fields followed by the item list, the same layout the
     * Parcel constructor reads.
     */
    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.data = source.createTypedArrayList(HomeCommonSongRankItem.CREATOR);
    }

    /**
     * Writes the parent's fields, then each item through its own writeToParcel, which is the
     * layout readFromParcel and the Parcel constructor consume.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    public HomeCommonSongRankRow() {
    }

    /**
     * Reads the parent's fields through super(in), then rebuilds the item list with
     * HomeCommonSongRankItem.CREATOR.
     */
    public HomeCommonSongRankRow(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(HomeCommonSongRankItem.CREATOR);
    }

    /**
     * Used by Android to recreate a whole row from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<HomeCommonSongRankRow> CREATOR = new Parcelable.Creator<HomeCommonSongRankRow>() {
        @Override
        public HomeCommonSongRankRow createFromParcel(Parcel source) {
            return new HomeCommonSongRankRow(source);
        }

        @Override
        public HomeCommonSongRankRow[] newArray(int size) {
            return new HomeCommonSongRankRow[size];
        }
    };



}
