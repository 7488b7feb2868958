package com.dalsaria.dbmusic.model.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import app.report3.ContentInfo;

@Entity(tableName = "ktv_song_bean")
public class KtvSongBean implements Parcelable, ContentInfo {

    /**
     * With autoGenerate, an id of 0 on insert lets Room assign the next key.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private long id;

    /**
     * Room flattens Accompaniment's fields into columns of this same table instead of using a
     * separate table.
     */
    @Embedded
    public Accompaniment accompaniment;

    private long topTime;
    private long insertionTime;

    private boolean clickedLabel;

    @SerializedName("source_api")
    private String sourceApi = "";

    private String sourceId = "";

    /**
     * Treats any positive topTime as top data; a topTime of 0 or below is not top.
     */
    public boolean whetherItIsTheTopData() {
        return topTime > 0;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public Accompaniment getAccompaniment() {
        return accompaniment;
    }

    public void setAccompaniment(Accompaniment accompaniment) {
        this.accompaniment = accompaniment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // writeParcelable also accepts null, and readParcelable then returns null, so a missing
        // accompaniment survives the round trip.
        dest.writeParcelable(this.accompaniment, flags);
        dest.writeLong(this.topTime);
        dest.writeLong(this.insertionTime);
        // A Parcel here carries the boolean as one byte, 1 or 0, and reading treats any non-zero
        // byte as true.
        dest.writeByte(this.clickedLabel ? (byte) 1 : (byte) 0);
        dest.writeString(this.sourceApi);
        dest.writeString(this.sourceId);
    }

    /**
     * Refills an existing instance in the same order writeToParcel used.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readLong();
        // Uses Accompaniment's class loader so the Parcel can locate that class and its CREATOR.
        this.accompaniment = source.readParcelable(Accompaniment.class.getClassLoader());
        this.topTime = source.readLong();
        this.insertionTime = source.readLong();
        this.clickedLabel = source.readByte() != 0;
        this.sourceApi = source.readString();
        this.sourceId = source.readString();
    }

    public long getInsertionTime() {
        return insertionTime;
    }

    public void setInsertionTime(long insertionTime) {
        this.insertionTime = insertionTime;
    }

    public boolean isClickedLabel() {
        return clickedLabel;
    }

    public void setClickedLabel(boolean clickedLabel) {
        this.clickedLabel = clickedLabel;
    }

    public KtvSongBean(Parcel in) {
        this.id = in.readLong();
        this.accompaniment = in.readParcelable(Accompaniment.class.getClassLoader());
        this.topTime = in.readLong();
        this.insertionTime = in.readLong();
        this.clickedLabel = in.readByte() != 0;
        this.sourceApi = in.readString();
        this.sourceId = in.readString();
    }

    public KtvSongBean() {
    }

    public static final Creator<KtvSongBean> CREATOR = new Creator<KtvSongBean>() {
        @Override
        public KtvSongBean createFromParcel(Parcel source) {
            return new KtvSongBean(source);
        }

        @Override
        public KtvSongBean[] newArray(int size) {
            return new KtvSongBean[size];
        }
    };


    @Override
    public String getContentId() {
        // Requires a non-null accompaniment; with none, this throws NullPointerException.
        return accompaniment.accId;
    }

    @Override
    public String getContentName() {
        return accompaniment.songName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSourceApi() {
        return sourceApi;
    }

    public void setSourceApi(String sourceApi) {
        this.sourceApi = sourceApi;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public String toString() {
        // Calls accompaniment.toString directly, so printing a bean without an accompaniment
        // throws NullPointerException.
        return "KtvSongBean{" +
                "id=" + id +
                ", accompaniment=" + accompaniment.toString() +
                ", topTime=" + topTime +
                ", insertionTime=" + insertionTime +
                ", clickedLabel=" + clickedLabel +
                ", sourceApi='" + sourceApi + '\'' +
                ", sourceId='" + sourceId + '\'' +
                '}';
    }
}
