/*
 * Models a home-screen section whose JSON "list" array becomes HomeItemSingle entries. Each entry
 * is a song card with an image, title, subtitle, VIP and playable flags, album, singer, MV id and
 * a JumpConfig. Gson fills fields by their @SerializedName keys, or by the field name where none
 * is given. Each entry can also cross a Parcel: its base class writes and reads its own fields
 * first, then the entry's fields follow in one fixed order shared by writeToParcel and the Parcel
 * constructor.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeKtvSingle extends HomeBaseItem implements Serializable {

    @SerializedName("list")
    private List<HomeItemSingle> data;

    /**
     * Returns the same list as getData but through the raw List type the base class declares, so
     * callers of this method must cast the elements to HomeItemSingle themselves.
     */
    @Override
    public List getChildData() {
        return data;
    }

    public List<HomeItemSingle> getData() {
        return data;
    }

    public void setData(List<HomeItemSingle> data) {
        this.data = data;
    }

    public static class HomeItemSingle extends HomeBaseChildItem implements Parcelable {

        @SerializedName("is_vip_song")
        private int isVipSong;
        private String img;
        private String title;
        private String subtitle;
        @SerializedName("playable_code")
        private int playableCode;
        @SerializedName("album_name")
        private String albumName;
        @SerializedName("singer_name")
        private String singerName;
        @SerializedName("mv_id")
        private String mvId;
        private JumpConfig jumpConfig;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Base-class fields go first so that super(in) in the Parcel constructor consumes them
            // before this class's fields are read.
            super.writeToParcel(dest, flags);
            dest.writeString(this.img);
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
            // playableCode comes before isVipSong here and in the Parcel constructor. The two ints
            // must stay in the same order on both sides, or their values swap.
            dest.writeInt(this.playableCode);
            dest.writeInt(this.isVipSong);
            dest.writeString(this.singerName);
            dest.writeString(this.albumName);
            dest.writeString(this.mvId);
            // A null jumpConfig is written as a null marker and comes back as null when read.
            dest.writeParcelable(this.jumpConfig, flags);
        }

        public HomeItemSingle() {
        }

        public HomeItemSingle(Parcel in) {
            super(in);
            this.img = in.readString();
            this.title = in.readString();
            this.subtitle = in.readString();
            this.playableCode = in.readInt();
            this.isVipSong = in.readInt();
            this.singerName = in.readString();
            this.albumName = in.readString();
            this.mvId = in.readString();
            // JumpConfig's class loader is passed so the framework can find the JumpConfig class
            // when it rebuilds the nested object.
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
        }

        public static final Parcelable.Creator<HomeItemSingle> CREATOR = new Parcelable.Creator<HomeItemSingle>() {
            @Override
            public HomeItemSingle createFromParcel(Parcel source) {
                return new HomeItemSingle(source);
            }

            @Override
            public HomeItemSingle[] newArray(int size) {
                return new HomeItemSingle[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getAlbumName() {
            return albumName;
        }

        public String getImg() {
            return img;
        }

        public int getIsVipSong() {
            return isVipSong;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        /**
         * Treats an MV id of "0" as no MV and returns an empty string. Any other value, including
         * null, is returned unchanged: "0" gives "" and "123" gives "123".
         */
        public String getMvId() {
            return TextUtils.equals(mvId, "0") ? "" : mvId;
        }

        public int getPlayableCode() {
            return playableCode;
        }

        public String getSingerName() {
            return singerName;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIsVipSong(int isVipSong) {
            this.isVipSong = isVipSong;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        public void setMvId(String mvId) {
            this.mvId = mvId;
        }

        public void setPlayableCode(int playableCode) {
            this.playableCode = playableCode;
        }

        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
