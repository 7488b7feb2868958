/*
 * Holds one home-screen child entry with playlist, accompaniment, song, singer, album image and MV
 * fields, and moves it between components through an Android Parcel. The Parcel constructor reads
 * the seven fields in exactly the order writeToParcel writes them, and CREATOR is the way the
 * framework reaches that constructor.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HomeKtvCodeAccBean extends HomeBaseChildItem  implements Parcelable, Serializable {

    private int playlistId;
    private int accompanyId;
    private String songName;
    private String singerId;
    private String singerName;
    private String albumImg;
    private int mvId;

    /**
     * Reads the fields back in the same order writeToParcel uses: int, int, four strings, then
     * int. Any change to the order must be made on both sides, or values land in the wrong fields.
     */
    public HomeKtvCodeAccBean(Parcel in) {
        playlistId = in.readInt();
        accompanyId = in.readInt();
        songName = in.readString();
        singerId = in.readString();
        singerName = in.readString();
        albumImg = in.readString();
        mvId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(playlistId);
        dest.writeInt(accompanyId);
        dest.writeString(songName);
        dest.writeString(singerId);
        dest.writeString(singerName);
        dest.writeString(albumImg);
        dest.writeInt(mvId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeKtvCodeAccBean> CREATOR = new Creator<HomeKtvCodeAccBean>() {
        @Override
        public HomeKtvCodeAccBean createFromParcel(Parcel in) {
            return new HomeKtvCodeAccBean(in);
        }

        @Override
        public HomeKtvCodeAccBean[] newArray(int size) {
            return new HomeKtvCodeAccBean[size];
        }
    };

    /**
     * The getters box the int fields into Integer, so they never return null, and an unset field
     * reads as 0.
     */
    public Integer getAccompanyId() {
        return accompanyId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public Integer getMvId() {
        return mvId;
    }

    public Integer getPlaylistId() {
        return playlistId;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongName() {
        return songName;
    }

    /**
     * The setters take Integer but store into int fields, so passing null throws
     * NullPointerException during unboxing.
     */
    public void setAccompanyId(Integer accompanyId) {
        this.accompanyId = accompanyId;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setMvId(Integer mvId) {
        this.mvId = mvId;
    }

    public void setPlaylistId(Integer playlistId) {
        this.playlistId = playlistId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

}
