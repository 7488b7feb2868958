/*
 * Holds one accompaniment track's metadata. Gson fills it from JSON using the SerializedName keys,
 * and it travels between Android components as a Parcel. writeToParcel and the Parcel constructor
 * must read and write the same fields in the same order, and each read must use the same type as
 * its write. KtvSongBean embeds it with Room's @Embedded, so its fields also become columns of
 * that table. The yes/no properties are stored as ints rather than booleans. isCollect and mvId
 * are never parceled, so after a round trip they come back as 0 and null.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

public class Accompaniment implements Parcelable{
    @SerializedName("accompany_id")
    public String accId;
    @SerializedName("song_name")
    public String songName;
    @SerializedName("singer_id")
    public String singerId;
    @SerializedName("singer_name")
    public String singerName;
    @SerializedName("album_img")
    public String albumImg;
    /**
     * Has no SerializedName, so Gson matches the JSON key "duration" by the field name itself.
     */
    public int duration;
    @SerializedName("bit_rate")
    public int bitRate;
    @SerializedName("has_original")
    public int hasOrigin;
    @SerializedName("has_pitch")
    public int hasPitch;
    @SerializedName("is_hq")
    public int isHQ;
    /**
     * Filled from the JSON key is_ktv, even though the field and its getter and setter use the
     * name hasMv.
     */
    @SerializedName("is_ktv")
    public int hasMv;
    @SerializedName("weight")
    public long weight;
    @SerializedName("free_token")
    public String freeToken;
    @SerializedName("song_hot")
    public int songHot;
    /**
     * Unlike its neighbours, this key is camel case ("formSource"), so JSON in snake case will not
     * fill it.
     */
    @SerializedName("formSource")
    public String formSource;
    @SerializedName("from_source_id")
    public String fromSourceId;
    @SerializedName("playable_code")
    public int playableCode;
    @SerializedName("album_img_large")
    public String albumImgLarge;
    /**
     * The ColumnInfo name applies when a Room entity embeds this class, so the column is song_id
     * rather than songId.
     */
    @SerializedName("song_id")
    @ColumnInfo(name = "song_id")
    public String songId;

    /**
     * Has no JSON key mapping of its own and is left out of the Parcel, so it only holds a value
     * set locally through setIsCollect.
     */
    public int isCollect;

    /**
     * Like isCollect, it is not parceled and has no SerializedName; it appears only in toString.
     */
    public String mvId;

    public Accompaniment() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is not the declaration order: songId comes after formSource and before
        // playableCode. The Parcel constructor must keep exactly this sequence, or values shift
        // into the wrong fields.
        dest.writeString(this.accId);
        dest.writeString(this.songName);
        dest.writeString(this.singerId);
        dest.writeString(this.singerName);
        dest.writeString(this.albumImg);
        dest.writeInt(this.duration);
        dest.writeInt(this.bitRate);
        dest.writeInt(this.hasOrigin);
        dest.writeInt(this.hasPitch);
        dest.writeInt(this.isHQ);
        dest.writeInt(this.hasMv);
        dest.writeLong(this.weight);
        dest.writeString(this.freeToken);
        dest.writeInt(this.songHot);
        dest.writeString(this.formSource);
        dest.writeString(this.songId);
        dest.writeInt(this.playableCode);
        dest.writeString(this.fromSourceId);
        dest.writeString(this.albumImgLarge);
    }

    /**
     * Mirrors writeToParcel one read per write, with readInt and readLong matching writeInt and
     * writeLong. Adding a field means adding it at the same position in both methods.
     */
    public Accompaniment(Parcel in) {
        this.accId = in.readString();
        this.songName = in.readString();
        this.singerId = in.readString();
        this.singerName = in.readString();
        this.albumImg = in.readString();
        this.duration = in.readInt();
        this.bitRate = in.readInt();
        this.hasOrigin = in.readInt();
        this.hasPitch = in.readInt();
        this.isHQ = in.readInt();
        this.hasMv = in.readInt();
        this.weight = in.readLong();
        this.freeToken = in.readString();
        this.songHot = in.readInt();
        this.formSource = in.readString();
        this.songId = in.readString();
        this.playableCode = in.readInt();
        this.fromSourceId = in.readString();
        this.albumImgLarge = in.readString();
    }


    /**
     * Android needs this static CREATOR to rebuild instances, for example when KtvSongBean calls
     * readParcelable for its embedded accompaniment.
     */
    public static final Creator<Accompaniment> CREATOR = new Creator<Accompaniment>() {
        @Override
        public Accompaniment createFromParcel(Parcel source) {
            return new Accompaniment(source);
        }

        @Override
        public Accompaniment[] newArray(int size) {
            return new Accompaniment[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }


    public String getAccId() {
        return accId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getDuration() {
        return duration;
    }

    public String getFormSource() {
        return formSource;
    }

    public String getFreeToken() {
        return freeToken;
    }

    public String getFromSourceId() {
        return fromSourceId;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getMvId() {
        return mvId;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public int getSongHot() {
        return songHot;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public long getWeight() {
        return weight;
    }

    /**
     * The is* getters return the raw int flags as stored; callers compare them to numbers
     * themselves.
     */
    public int isHQ() {
        return isHQ;
    }

    public int isHasMv() {
        return hasMv;
    }

    public int isHasOrigin() {
        return hasOrigin;
    }

    public int isHasPitch() {
        return hasPitch;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    public void setFreeToken(String freeToken) {
        this.freeToken = freeToken;
    }

    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
    }

    /**
     * The parameter name HQ differs from the field, so the assignment targets isHQ without needing
     * this.
     */
    public void setHQ(int HQ) {
        isHQ = HQ;
    }

    public void setHasMv(int hasMv) {
        this.hasMv = hasMv;
    }

    public void setHasOrigin(int hasOrigin) {
        this.hasOrigin = hasOrigin;
    }

    public void setHasPitch(int hasPitch) {
        this.hasPitch = hasPitch;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongHot(int songHot) {
        this.songHot = songHot;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Includes mvId but not isCollect, so the printed form does not show every field.
        return "Accompaniment{" +
                "accId='" + accId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", duration=" + duration +
                ", bitRate=" + bitRate +
                ", hasOrigin=" + hasOrigin +
                ", hasPitch=" + hasPitch +
                ", isHQ=" + isHQ +
                ", hasMv=" + hasMv +
                ", weight=" + weight +
                ", freeToken='" + freeToken + '\'' +
                ", songHot=" + songHot +
                ", formSource='" + formSource + '\'' +
                ", fromSourceId='" + fromSourceId + '\'' +
                ", playableCode=" + playableCode +
                ", albumImgLarge='" + albumImgLarge + '\'' +
                ", songId='" + songId + '\'' +
                ", mvId='" + mvId + '\'' +
                '}';
    }
}
