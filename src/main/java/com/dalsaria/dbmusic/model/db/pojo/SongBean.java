/*
 * Describes one song for several uses at once: a Room row in the song table keyed by songId, a
 * Gson target through the SerializedName keys, a Parcelable and Serializable value passed between
 * components, and a ContentInfo that reports songId and songName as content id and name. Fields
 * marked Ignore, such as isCollect, songInfoBean, songExtraId and jumpConfig, live only in memory
 * and parcels, not in the table. The parcel layout is a fixed sequence shared by writeToParcel and
 * the Parcel constructor. The two verification getters prefer names from the attached SongInfoBean
 * and fall back to the bean's own fields.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.report3.ContentInfo;

/**
 * Room stores every field not marked Ignore as a column; fields without ColumnInfo use their field
 * name as the column name, such as img or playableCode.
 */
@Entity(tableName = "song")
public class SongBean implements Parcelable, Serializable, ContentInfo {
    private String img;                   //图片
    private String album_id;              //专辑id
    private String album_img;             //专辑图片
    private String album_img_medium;      //专辑图片
    private String album_img_mini;        //专辑图片
    private String album_img_small;       //专辑图片

    private String album_img_large;
    private String album_sizable_img;
    private String album_name;          //专辑名
    /**
     * SerializedName gives the JSON key and ColumnInfo the column name; here both are singer_id,
     * so the field name itself appears in neither.
     */
    @SerializedName("singer_id")
    @ColumnInfo(name = "singer_id")
    private String singerId;            //singer_id
    @SerializedName("singer_img")
    @ColumnInfo(name = "singer_img")
    private String singerImg;           //singerImg
    @SerializedName("singer_name")
    @ColumnInfo(name = "singer_name")
    private String singerName;          //singerName

    /**
     * Primary key of the song table and required non-null, so beans built with the no-arg
     * constructor start at "-1" rather than null; two rows with the same songId cannot both exist.
     */
    @SerializedName("song_id")
    @ColumnInfo(name = "song_id")
    @PrimaryKey
    @NonNull
    private String songId = "-1";              //SongId

    @SerializedName("song_name")
    @ColumnInfo(name = "song_name")
    private String songName;            //名字

    /**
     * Starts at -1 until a setter, the playable_code JSON key or a parcel supplies a value; it is
     * stored under the column name playableCode.
     */
    @SerializedName("playable_code")
    private int playableCode = -1;
    private long duration;
    /**
     * Filled from the JSON key is_enjoy but ignored by Room, so a bean loaded from the table holds
     * 0 here; parcels do carry it.
     */
    @SerializedName("is_enjoy")
    @Ignore
    private int isCollect;
    /**
     * Stored in column play_list_id; as a plain long it reads 0 when never set.
     */
    @ColumnInfo(name = "play_list_id")
    private long playListId;

    private int orderIndex;             //默认 = 0
    /**
     * Also marked Ignore, so Room keeps no columns for it; the value comes only from JSON, the
     * setter or a parcel, where it travels as a Serializable.
     */
    @Embedded
    @Ignore
    private SongInfoBean songInfoBean;
    /**
     * Lives in memory and in parcels only; Room ignores it.
     */
    @SerializedName("song_extra_id")
    @Ignore
    private String songExtraId;
    /**
     * Starts as an empty string rather than null, as does sourceApi below, until JSON or a setter
     * supplies a value.
     */
    @SerializedName("source_id")
    @ColumnInfo(name = "source_id")
    private String sourceId = "";
    @SerializedName("source_api")
    @ColumnInfo(name = "source_api")
    private String sourceApi = "";
    /**
     * Stored as column from_next but left out of writeToParcel, the Parcel constructor and
     * toString, so after unparceling it is null.
     */
    @SerializedName("from_next")
    @ColumnInfo(name = "from_next")
    private String fromNext;
    /**
     * JSON key _try_playable; stored under column tryPlayable and parceled right after
     * playableCode.
     */
    @SerializedName("_try_playable")
    private int tryPlayable;
    @SerializedName("is_vip_song")
    @ColumnInfo(name = "is_vip_song")
    private int isVipSong;
    /**
     * Keeps the raw value as received; getMvId maps "0" to an empty string on read, while this
     * field, the column and the parcel keep the original.
     */
    @SerializedName("mv_id")
    @ColumnInfo(name = "mv_id")
    private String mvId;
    /**
     * Not stored by Room; it is written first in the parcel, ahead of every other field.
     */
    @Ignore
    private JumpConfig jumpConfig;

    /**
     * Deprecated, yet all five of these fields are still table columns, part of the parcel order
     * and printed by toString, so removing one changes both the schema and the parcel layout.
     */
    @Deprecated
    private String pageFrom;//弃用
    @Deprecated
    private String fromId;//弃用
    @Deprecated
    private String fromTitle;//弃用
    @Deprecated
    private String fromType;//弃用
    @Deprecated
    private String listType;//弃用


    public SongBean() {
    }

    /**
     * Prints every field except jumpConfig and fromNext, and prints songInfoBean's own toString,
     * or an empty string when it is null.
     */
    @Override
    public String toString() {
        return "SongBean{" +
                "img='" + img + '\'' +
                ", album_id='" + album_id + '\'' +
                ", album_img='" + album_img + '\'' +
                ", album_sizable_img='" + album_sizable_img + '\'' +
                ", album_img_large='" + album_img_large + '\'' +
                ", album_img_medium='" + album_img_medium + '\'' +
                ", album_img_mini='" + album_img_mini + '\'' +
                ", album_img_small='" + album_img_small + '\'' +
                ", album_name='" + album_name + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerImg='" + singerImg + '\'' +
                ", singerName='" + singerName + '\'' +
                ", songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", playableCode=" + playableCode +
                ", tryPlayable=" + tryPlayable +
                ", duration=" + duration +
                ", isCollect=" + isCollect +
                ", playListId=" + playListId +
                ", orderIndex=" + orderIndex +
                ", songInfoBean=" + (songInfoBean != null ? songInfoBean.toString() : "") +
                ", songExtraId='" + songExtraId + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", sourceApi='" + sourceApi + '\'' +
                ", isVipSong=" + isVipSong +
                ", mvId='" + mvId + '\'' +
                ", pageFrom='" + pageFrom + '\'' +
                ", fromId='" + fromId + '\'' +
                ", fromTitle='" + fromTitle + '\'' +
                ", fromType='" + fromType + '\'' +
                ", listType='" + listType + '\'' +
                '}';
    }

    /**
     * Rebuilds beans through the Parcel constructor.
     */
    public static final Parcelable.Creator<SongBean> CREATOR = new Parcelable.Creator<SongBean>() {

        @Override
        public SongBean createFromParcel(Parcel source) {
            return new SongBean(source);
        }

        @Override
        public SongBean[] newArray(int size) {
            return new SongBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor mirrors this order read for read: jumpConfig first as a nullable
        // Parcelable, then strings and numbers, songInfoBean as a Serializable, and the deprecated
        // strings last. A field added to one side must be added to the other at the same position.
        parcel.writeParcelable(this.jumpConfig, i);
        parcel.writeString(this.img);
        parcel.writeString(this.album_id);
        parcel.writeString(this.album_img);
        parcel.writeString(this.album_img_medium);
        parcel.writeString(this.album_img_mini);
        parcel.writeString(this.album_img_small);
        parcel.writeString(this.album_img_large);
        parcel.writeString(this.album_sizable_img);
        parcel.writeString(this.album_name);
        parcel.writeString(this.singerId);
        parcel.writeString(this.singerImg);
        parcel.writeString(this.singerName);
        parcel.writeString(this.songId);
        parcel.writeString(this.songName);
        parcel.writeInt(this.playableCode);
        parcel.writeInt(this.tryPlayable);
        parcel.writeLong(this.duration);
        parcel.writeInt(this.isCollect);
        parcel.writeLong(this.playListId);
        parcel.writeInt(this.orderIndex);
        // writeSerializable uses Java serialization, so songInfoBean and every object it
        // references must be Serializable or the write fails.
        parcel.writeSerializable(this.songInfoBean);
        parcel.writeString(this.songExtraId);
        parcel.writeString(this.sourceId);
        parcel.writeString(this.sourceApi);
        parcel.writeInt(this.isVipSong);
        parcel.writeString(this.mvId);
        parcel.writeString(this.pageFrom);
        parcel.writeString(this.fromId);
        parcel.writeString(this.fromTitle);
        parcel.writeString(this.fromType);
        parcel.writeString(this.listType);
    }

    /**
     * Reads in writeToParcel's order; songId takes whatever string was written, so a parcel that
     * held null replaces the "-1" default with null.
     */
    public SongBean(Parcel parcel) {
        // JumpConfig's class loader is passed so the framework can find JumpConfig's CREATOR; a
        // written null comes back as null.
        this.jumpConfig = (JumpConfig) parcel.readParcelable(JumpConfig.class.getClassLoader());
        this.img = parcel.readString();
        this.album_id = parcel.readString();
        this.album_img = parcel.readString();
        this.album_img_medium = parcel.readString();
        this.album_img_mini = parcel.readString();
        this.album_img_small = parcel.readString();
        this.album_img_large = parcel.readString();
        this.album_sizable_img = parcel.readString();
        this.album_name = parcel.readString();
        this.singerId = parcel.readString();
        this.singerImg = parcel.readString();
        this.singerName = parcel.readString();
        this.songId = parcel.readString();
        this.songName = parcel.readString();
        this.playableCode = parcel.readInt();
        this.tryPlayable = parcel.readInt();
        this.duration = parcel.readLong();
        this.isCollect = parcel.readInt();
        this.playListId = parcel.readLong();
        this.orderIndex = parcel.readInt();
        // readSerializable returns the object written above or null, and the cast assumes it was a
        // SongInfoBean.
        this.songInfoBean = (SongInfoBean) parcel.readSerializable();
        this.songExtraId = parcel.readString();
        this.sourceId = parcel.readString();
        this.sourceApi = parcel.readString();
        this.isVipSong = parcel.readInt();
        this.mvId = parcel.readString();
        this.pageFrom = parcel.readString();
        this.fromId = parcel.readString();
        this.fromTitle = parcel.readString();
        this.fromType = parcel.readString();
        this.listType = parcel.readString();
    }

    public String getAlbum_id() {
        return album_id;
    }

    public String getAlbum_img() {
        return album_img;
    }

    public String getAlbum_img_large() {
        return album_img_large;
    }

    public String getAlbum_img_medium() {
        return album_img_medium;
    }

    public String getAlbum_img_mini() {
        return album_img_mini;
    }

    public String getAlbum_img_small() {
        return album_img_small;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getAlbum_sizable_img() {
        return album_sizable_img;
    }

    /**
     * In the ContentInfo view of the song, the content id is songId.
     */
    @Override
    public String getContentId() {
        return songId;
    }

    /**
     * The ContentInfo name is songName, which may be null.
     */
    @Override
    public String getContentName() {
        return songName;
    }

    public long getDuration() {
        return duration;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromNext() {
        return fromNext;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public String getFromType() {
        return fromType;
    }

    public String getImg() {
        return img;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsVipSong() {
        return isVipSong;
    }

    public JumpConfig getJumpConfig() {
        return jumpConfig;
    }

    public String getListType() {
        return listType;
    }

    /**
     * Treats "0" as no MV: "0" yields "", while "123" stays "123" and null stays null, since
     * TextUtils.equals accepts null and matches only equal strings.
     */
    public String getMvId() {
        return TextUtils.equals(mvId, "0") ? "" : mvId;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public String getPageFrom() {
        return pageFrom;
    }

    public long getPlayListId() {
        return playListId;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerImg() {
        return singerImg;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongExtraId() {
        return songExtraId;
    }

    public String getSongId() {
        return songId;
    }

    public SongInfoBean getSongInfoBean() {
        return songInfoBean;
    }

    public String getSongName() {
        return songName;
    }

    public String getSourceApi() {
        return sourceApi;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getTryPlayable() {
        return tryPlayable;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public void setAlbum_img(String album_img) {
        this.album_img = album_img;
    }

    public void setAlbum_img_large(String album_img_large) {
        this.album_img_large = album_img_large;
    }

    public void setAlbum_img_medium(String album_img_medium) {
        this.album_img_medium = album_img_medium;
    }

    public void setAlbum_img_mini(String album_img_mini) {
        this.album_img_mini = album_img_mini;
    }

    public void setAlbum_img_small(String album_img_small) {
        this.album_img_small = album_img_small;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public void setAlbum_sizable_img(String album_sizable_img) {
        this.album_sizable_img = album_sizable_img;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromNext(String fromNext) {
        this.fromNext = fromNext;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsVipSong(int isVipSong) {
        this.isVipSong = isVipSong;
    }

    public void setJumpConfig(JumpConfig jumpConfig) {
        this.jumpConfig = jumpConfig;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }

    public void setPlayListId(long playListId) {
        this.playListId = playListId;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongExtraId(String songExtraId) {
        this.songExtraId = songExtraId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongInfoBean(SongInfoBean songInfoBean) {
        this.songInfoBean = songInfoBean;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSourceApi(String sourceApi) {
        this.sourceApi = sourceApi;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setTryPlayable(int tryPlayable) {
        this.tryPlayable = tryPlayable;
    }

    /**
     * Prefers singerNames from songInfoBean, and falls back to singerName when songInfoBean is
     * null or its value is null or empty. For example, singerNames "A/B" returns "A/B", while
     * singerNames "" returns this bean's singerName.
     */
    public String getVerificationSingName() {
        String singerNames = getSongInfoBean() != null ? getSongInfoBean().getSingerNames() : "";
        return TextUtils.isEmpty(singerNames) ? singerName : singerNames;
    }

    /**
     * Applies the same fallback to the title; the local songName shadows the field, so
     * this.songName is needed to reach the bean's own title.
     */
    public String getVerificationSongName() {
        String songName = getSongInfoBean() != null ? getSongInfoBean().getSongName() : "";
        return TextUtils.isEmpty(songName) ? this.songName : songName;

    }
}
