/*
 * Models a KTV home-page block built from several JSON parts: a button list under "buttonList", a
 * list of accompaniment entries under "list", and two single child items, qrScan and ktvAccompany.
 * getChildData returns only the button list, so code that handles any HomeBaseItem sees the
 * buttons and not the other parts. The class is Serializable. Its button items are Parcelable
 * entries holding focused and unfocused images, playability and VIP codes, singer, album and MV
 * ID, and getMvId reports the ID "0" as empty.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeKtvCode extends HomeBaseItem implements Serializable {
    /**
     * Filled from the JSON key "buttonList". This is the list getChildData returns.
     */
    @SerializedName("buttonList")
    private List<HomeItemSingle> data;
    private HomeBaseChildItem qrScan;
    private HomeBaseChildItem ktvAccompany;
    /**
     * Filled from the JSON key "list" and kept apart from the buttons in data.
     */
    @SerializedName("list")
    private List<HomeKtvCodeAccBean> accBeanList;

    public List<HomeKtvCodeAccBean> getAccBeanList() {
        return accBeanList;
    }

    public void setAccBeanList(List<HomeKtvCodeAccBean> accBeanList) {
        this.accBeanList = accBeanList;
    }

    public List<HomeItemSingle> getData() {
        return data;
    }

    public void setData(List<HomeItemSingle> data) {
        this.data = data;
    }

    public HomeBaseChildItem getQrScan() {
        return qrScan;
    }

    public void setQrScan(HomeBaseChildItem qrScan) {
        this.qrScan = qrScan;
    }

    public HomeBaseChildItem getKtvAccompany() {
        return ktvAccompany;
    }

    public void setKtvAccompany(HomeBaseChildItem ktvAccompany) {
        this.ktvAccompany = ktvAccompany;
    }

    /**
     * Returns a raw List because the class extends HomeBaseItem without a type argument. Its
     * elements are the HomeItemSingle buttons, not the entries in accBeanList.
     */
    @Override
    public List getChildData() {
        return data;
    }

    public static class HomeItemSingle extends HomeBaseChildItem  implements Parcelable {
        private String img;   //页面图片
        private String title;//主标题
        private String subtitle;//副标题

        private String focusImg;//聚焦图片
        private String unFocusImg;//非聚焦图片
        /**
         * Read from "playable_code". As a primitive int it stays 0 when the key is absent, and the
         * same holds for isVipSong below.
         */
        @SerializedName("playable_code")
        private int playableCode;//可播放编码
        @SerializedName("is_vip_song")
        private int isVipSong;//是否是vip歌曲
        @SerializedName("singer_name")
        private String singerName; //歌星名字

        @SerializedName("album_name")
        private String albumName;//专辑名字

        @SerializedName("mv_id")
        private String mvId;//MV的ID，为"0"时视为空


        private String tinyUnfocusImg;//小尺寸非聚焦的图片


        private JumpConfig jumpConfig;

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }


        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        public HomeItemSingle() {
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getFocusImg() {
            return focusImg;
        }

        public void setFocusImg(String focusImg) {
            this.focusImg = focusImg;
        }

        public String getUnFocusImg() {
            return unFocusImg;
        }

        public void setUnFocusImg(String unFocusImg) {
            this.unFocusImg = unFocusImg;
        }

        public int getPlayableCode() {
            return playableCode;
        }

        public void setPlayableCode(int playableCode) {
            this.playableCode = playableCode;
        }

        public int getIsVipSong() {
            return isVipSong;
        }

        public void setIsVipSong(int isVipSong) {
            this.isVipSong = isVipSong;
        }


        public String getTinyUnfocusImg() {
            return tinyUnfocusImg;
        }

        public void setTinyUnfocusImg(String tinyUnfocusImg) {
            this.tinyUnfocusImg = tinyUnfocusImg;
        }

        public String getSingerName() {
            return singerName;
        }

        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        /**
         * Returns "" when the stored ID is "0" and the stored value otherwise. TextUtils.equals
         * handles null, so null stays null and "512" stays "512".
         */
        public String getMvId() {
            return TextUtils.equals(mvId, "0") ? "" : mvId;
        }

        public void setMvId(String mvId) {
            this.mvId = mvId;
        }

        /**
         * Writes the parent's fields, then img, title, subtitle, playableCode, isVipSong,
         * singerName, albumName, mvId, jumpConfig, focusImg and unFocusImg. The raw mvId is
         * written, so "0" survives the trip and getMvId maps it to "" afterwards.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.img);
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
            dest.writeInt(this.playableCode);
            dest.writeInt(this.isVipSong);
            dest.writeString(this.singerName);
            dest.writeString(this.albumName);
            dest.writeString(this.mvId);
            dest.writeParcelable(this.jumpConfig, flags);
            dest.writeString(this.focusImg);
            dest.writeString(this.unFocusImg);
        }

        /**
         * Reads exactly the sequence writeToParcel wrote. One read added or dropped here without
         * the same change there shifts every later field.
         */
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
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            this.focusImg = in.readString();
            this.unFocusImg = in.readString();
        }

        /**
         * Rebuilds a button item from a parcel through the Parcel constructor, and sizes arrays
         * for Android's typed-array reads.
         */
        public static final Creator<HomeItemSingle> CREATOR = new Creator<HomeItemSingle>() {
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


    }


}
