/*
 * Room entity for the playlist table, holding a song id, an int type and a string payload for each
 * playlist id. The id is the parent column that PlayListAndSongMap uses to collect songs.
 * writeToParcel and the Parcel constructor share the order id, songId, type, data.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Indexes id, which is also the primary key.
 */
@Entity(tableName = "playlist" , indices = @Index(value = "id"))
public class PlayListBean implements Parcelable {

    @PrimaryKey
    @NonNull
    private long id;

    @ColumnInfo(name = "song_id")
    private String songId;

    @ColumnInfo(name = "play_list_type")
    private int playListType;

    /**
     * Stored as a single text column; its format is left to whoever writes it.
     */
    @ColumnInfo(name = "play_list_data")
    private String playListData;

    public PlayListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.songId);
        dest.writeInt(this.playListType);
        dest.writeString(this.playListData);
    }

    /**
     * Reads in the same order writeToParcel writes, long then string then int then string.
     */
    public PlayListBean(Parcel in) {
        this.id = in.readLong();
        this.songId = in.readString();
        this.playListType = in.readInt();
        this.playListData = in.readString();
    }

    public static final Parcelable.Creator<PlayListBean> CREATOR = new Parcelable.Creator<PlayListBean>() {
        @Override
        public PlayListBean createFromParcel(Parcel source) {
            return new PlayListBean(source);
        }

        @Override
        public PlayListBean[] newArray(int size) {
            return new PlayListBean[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPlayListData() {
        return playListData;
    }

    public void setPlayListData(String playListData) {
        this.playListData = playListData;
    }

    public int getPlayListType() {
        return playListType;
    }

    public void setPlayListType(int playListType) {
        this.playListType = playListType;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }
}
