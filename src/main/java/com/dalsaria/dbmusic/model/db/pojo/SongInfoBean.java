/*
 * Holds one song's data both as decoded from JSON by Gson and as stored through Room, with
 * @SerializedName giving the JSON keys and @ColumnInfo giving the column names. Fields that have
 * neither annotation use their own names for both the JSON key and the column. The five @Ignore
 * fields can come in through JSON or be set in memory, but Room gives them no column. Accessors
 * only read and write fields, except getMvId, which rewrites one value. The class is Serializable,
 * so an instance can go through Java serialization as a whole.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import com.dalsaria.dbmusic.player.base.KgSongInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SongInfoBean implements Serializable {
    @ColumnInfo(name = "_duration")
    private float duration;
    /**
     * The -1 initializer stays when the JSON has no "playable_code" key, so -1 means no value was
     * sent, unlike 0. The column is named "playableCodes".
     */
    @SerializedName("playable_code")
    private int playableCodes = -1;
    @SerializedName("singer_name")
    @ColumnInfo(name = "_singer_name")
    private String singerNames;
    @SerializedName("singer_id")
    @ColumnInfo(name = "_singer_id")
    private String singerIds;
    @SerializedName("song_id")
    @ColumnInfo(name = "_song_id")
    private String songIds;
    @SerializedName("song_name")
    @ColumnInfo(name = "_song_name")
    private String songName;
    @SerializedName("song_type")
    @Ignore
    private int songType;
    /**
     * The three size fields have no annotations, so the JSON key and the column name are both the
     * field name, for example "song_size_hq".
     */
    private long song_size;
    private long song_size_hq;
    private long song_size_sq;
    /**
     * The three deprecated URL fields are still filled from JSON and still printed by toString.
     */
    @Deprecated
    @SerializedName("song_url")
    private String songUrl;
    @Deprecated
    @SerializedName("song_url_hq")
    private String songUrlHq;
    @Deprecated
    @SerializedName("song_url_sq")
    private String songUrlSq;
    /**
     * Unlike tryEnd, this uses the field name itself as the JSON key "try_begin".
     */
    private long try_begin;
    @SerializedName("try_end")
    private long tryEnd;
    @SerializedName("try_size")
    private long trySize;
    @SerializedName("try_url")
    private String tryUrl;
    private String lyric;
    /**
     * The image columns carry an "info_" prefix that the field names lack. Gson reads them by
     * field name, for example "album_img_small".
     */
    @ColumnInfo(name = "info_img")
    private String img;
    @ColumnInfo(name = "info_album_img")
    private String album_img;
    @ColumnInfo(name = "info_album_img_medium")
    private String album_img_medium;
    @ColumnInfo(name = "info_album_img_mini")
    private String album_img_mini;
    @ColumnInfo(name = "info_album_img_small")
    private String album_img_small;
    private String albumName;
    @SerializedName("mv_id")
    private String mvId;
    @SerializedName("singer_backimgs")
    @Ignore
    private List<String> singerBackImages;
    @SerializedName("is_vip_song")
    @ColumnInfo(name = "_is_vip_song")
    private int isVipSong;
    /**
     * Gson fills this from the JSON key "is_enjoy", but Room uses the column "iscollect".
     */
    @SerializedName("is_enjoy")
    private int iscollect;
    @SerializedName("song_has_type")
    @Ignore
    private List<String> songHasType;
    @SerializedName("has_accompany")
    private int hasAccompany;
    @SerializedName("support_quality")
    private String supportQuality;

    @Ignore
    private KgSongInfo kgSongInfo;

    /**
     * Gson and Room both use the name "isTryListen" for this flag, which marks a song as a trial
     * listen.
     */
    private boolean isTryListen;//标识是否是试听歌曲
    @SerializedName("try_playable")
    private int tryPlayable; //试听状态
    @SerializedName("is_vip")
    @Ignore private String isVipUser;


    public String getAlbumName() {
        return albumName;
    }

    public String getAlbum_img() {
        return album_img;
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

    public float getDuration() {
        return duration;
    }

    public String getImg() {
        return img;
    }

    public int getIsVipSong() {
        return isVipSong;
    }

    public String getIsVipUser() {
        return isVipUser;
    }

    public int getIscollect() {
        return iscollect;
    }

    public KgSongInfo getKgSongInfo() {
        return kgSongInfo;
    }

    public String getLyric() {
        return lyric;
    }

    /**
     * Maps the placeholder "0" to an empty string; any other value, null included, is returned
     * unchanged. For example, mvId "0" gives "", "123" gives "123", and null gives null.
     */
    public String getMvId() {
        if (TextUtils.equals(mvId, "0"))
            return "";
        return mvId;
    }

    public int getPlayableCodes() {
        return playableCodes;
    }

    public List<String> getSingerBackImages() {
        return singerBackImages;
    }

    public String getSingerIds() {
        return singerIds;
    }

    public String getSingerNames() {
        return singerNames;
    }

    public List<String> getSongHasType() {
        return songHasType;
    }

    public String getSongIds() {
        return songIds;
    }

    public String getSongName() {
        return songName;
    }

    public int getSongType() {
        return songType;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public String getSongUrlHq() {
        return songUrlHq;
    }

    public String getSongUrlSq() {
        return songUrlSq;
    }

    public long getSong_size() {
        return song_size;
    }

    public long getSong_size_hq() {
        return song_size_hq;
    }

    public long getSong_size_sq() {
        return song_size_sq;
    }

    /**
     * This is the same as getSongUrl: both return songUrl.
     */
    public String getSong_url() {
        return songUrl;
    }

    public String getSupportQuality() {
        return supportQuality;
    }

    public long getTryEnd() {
        return tryEnd;
    }

    public int getTryPlayable() {
        return tryPlayable;
    }

    public long getTrySize() {
        return trySize;
    }

    public String getTryUrl() {
        return tryUrl;
    }

    public long getTry_begin() {
        return try_begin;
    }

    /**
     * This returns the raw int, not a boolean, so callers must compare it to a value themselves.
     */
    public int isHasAccompany() {
        return hasAccompany;
    }

    public boolean isTryListen() {
        return isTryListen;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbum_img(String album_img) {
        this.album_img = album_img;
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

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setHasAccompany(int hasAccompany) {
        this.hasAccompany = hasAccompany;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsVipSong(int isVipSong) {
        this.isVipSong = isVipSong;
    }

    public void setIsVipUser(String isVipUser) {
        this.isVipUser = isVipUser;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public void setKgSongInfo(KgSongInfo kgSongInfo) {
        this.kgSongInfo = kgSongInfo;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setPlayableCodes(int playableCode) {
        this.playableCodes = playableCode;
    }

    public void setSingerBackImages(List<String> singerBackImages) {
        this.singerBackImages = singerBackImages;
    }

    public void setSingerIds(String singerIds) {
        this.singerIds = singerIds;
    }

    public void setSingerNames(String singerNames) {
        this.singerNames = singerNames;
    }

    public void setSongHasType(List<String> songHasType) {
        this.songHasType = songHasType;
    }

    public void setSongIds(String songIds) {
        this.songIds = songIds;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public void setSongUrlHq(String songUrlHq) {
        this.songUrlHq = songUrlHq;
    }

    public void setSongUrlSq(String songUrlSq) {
        this.songUrlSq = songUrlSq;
    }

    public void setSong_size(long song_size) {
        this.song_size = song_size;
    }

    public void setSong_size_hq(long song_size_hq) {
        this.song_size_hq = song_size_hq;
    }

    public void setSong_size_sq(long song_size_sq) {
        this.song_size_sq = song_size_sq;
    }

    /**
     * This writes the same field as setSongUrl, so whichever setter runs last wins.
     */
    public void setSong_url(String song_url) {
        this.songUrl = song_url;
    }

    public void setSupportQuality(String supportQuality) {
        this.supportQuality = supportQuality;
    }

    public void setTryEnd(long tryEnd) {
        this.tryEnd = tryEnd;
    }

    public void setTryListen(boolean tryListen) {
        isTryListen = tryListen;
    }

    public void setTryPlayable(int tryPlayable) {
        this.tryPlayable = tryPlayable;
    }

    public void setTrySize(long trySize) {
        this.trySize = trySize;
    }

    public void setTryUrl(String tryUrl) {
        this.tryUrl = tryUrl;
    }

    public void setTry_begin(long try_begin) {
        this.try_begin = try_begin;
    }

    /**
     * The int argument is widened into the long trySize, so this and setTrySize write the same
     * field.
     */
    public void setTry_size(int try_size) {
        this.trySize = try_size;
    }

    /**
     * The string leaves out albumName, mvId, songType, songHasType, hasAccompany, supportQuality,
     * kgSongInfo and isTryListen.
     */
    @Override
    public String toString() {
        return "SongInfoBean{" +
                "duration=" + duration +
                ", playableCodes=" + playableCodes +
                ", singerNames='" + singerNames + '\'' +
                ", singerIds='" + singerIds + '\'' +
                ", songIds='" + songIds + '\'' +
                ", songName='" + songName + '\'' +
                ", song_size=" + song_size +
                ", song_size_hq=" + song_size_hq +
                ", song_size_sq=" + song_size_sq +
                ", songUrl='" + songUrl + '\'' +
                ", songUrlHq='" + songUrlHq + '\'' +
                ", songUrlSq='" + songUrlSq + '\'' +
                ", try_begin=" + try_begin +
                ", tryEnd=" + tryEnd +
                ", trySize=" + trySize +
                ", tryUrl='" + tryUrl + '\'' +
                ", lyric='" + lyric + '\'' +
                ", img='" + img + '\'' +
                ", album_img='" + album_img + '\'' +
                ", album_img_medium='" + album_img_medium + '\'' +
                ", album_img_mini='" + album_img_mini + '\'' +
                ", album_img_small='" + album_img_small + '\'' +
                ", iscollect=" + iscollect +
                ", singerBackImages=" + singerBackImages +
                ", isVipSong=" + isVipSong +
                ", tryPlayable=" + tryPlayable +
                ", isVipUser='" + isVipUser + '\'' +
                '}';
    }
}
