/*
 * Holds one song's details as a serializable bean: identifiers and names, a size for each audio
 * quality, the duration, a playability code, a try-listen window and two lists of quality codes.
 * Fields are public and also have getters and setters that read or assign them directly with no
 * checks, so both routes change the same state. The int constants name the quality and playability
 * values. The two source-retained annotations let lint check ints that carry them, but nothing
 * enforces those ranges at run time.
 */
package com.dalsaria.dbmusic.player.base;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Only the implicit default constructor exists, so every int starts at 0, the boolean at false,
 * and the Strings and lists at null until they are set.
 */
public class KgSongInfo implements Serializable {
    /**
     * Pins the serialization stream version: changing it makes streams written with the old value
     * fail to deserialize with InvalidClassException.
     */
    public static final transient long serialVersionUID = -3071940129277336340L;

    // -2：试听音质
    public static final int QUALITY_TRY = -2;
    /**
     * Quality codes run from -2 to 6, and -1 stands between the try value and the standard value
     * as the no-quality code.
     */
    public static final int QUALITY_NONE = -1;
    // 0：标准音质
    public static final int QUALITY_STANDARD = 0;
    //1:超高音质
    public static final int QUALITY_HIGH = 1;
    //2:超高音质V1
    public static final int QUALITY_SUPER = 2;
    //3:超高音质V2
    public static final int QUALITY_HIRES = 3;
    //4:黑胶
    public static final int QUALITY_VINYLRECORD = 4;
    //5:全景声
    public static final int QUALITY_MULTICHANNEL = 5;
    //6:杜比全景声
    public static final int QUALITY_DOLBY = 6;

    /**
     * Each size is an int, so it tops out at Integer.MAX_VALUE (2147483647).
     */
    public int songSize;
    public int songSizeHq;
    public int songSizeSq;
    public int songSizeMq;

    public int songSizeVq;
    public int songSizePq;
    public int songSizeDolbySq;

    //支持的音质
    public List<Integer> songSupportQuality;

    //当前版本支持的音质
    public List<Integer> supportQualities;

    /**
     * Defaults to 0, which is PLAYABLE_CODE_OK, so an instance whose code was never set reads as
     * fully playable.
     */
    public int playableCode;
    public int duration;
    public String songId;
    public String songName;
    public String singerName;
    /**
     * The accessors are isTryListen() and setTryListen(boolean), so the JavaBeans property name is
     * tryListen while the public field is named isTryListen.
     */
    public boolean isTryListen;
    /**
     * Nothing here checks that tryBeginPos is at most tryEndPos, or ties the try fields to
     * isTryListen.
     */
    public int trySize;
    public int tryBeginPos;
    public int tryEndPos;


    // 0：可以完整播放
    public static final int PLAYABLE_CODE_OK = 0;
    // 1：因地域或者版权限制，不能播放
    public static final int PLAYABLE_CODE_OVERSEAS = 1;
    // 2：无版权，不能直接播放
    public static final int PLAYABLE_CODE_NO_COPYRIGHT = 2;
    // 3：用户可听 vip 歌曲
    public static final int PLAYABLE_CODE_NEED_VIP = 3;
    // 4：用户需付费后才可播放
    public static final int PLAYABLE_CODE_NEED_PAY = 4;
    // 5：牛角用户，可听 vip 歌曲
    public static final int PLAYABLE_CODE_NIU_NEED_VIP = 5;
    // 6：平台无版权，其他版本可听
    public static final int PLAYABLE_CODE_PLATFORM_NO_COPYRIGHT = 6;
    // 9：其他未知播放状态
    public static final int PLAYABLE_CODE_UNKNOWN = 9;

    @IntDef({PLAYABLE_CODE_OK, PLAYABLE_CODE_OVERSEAS, PLAYABLE_CODE_NO_COPYRIGHT, PLAYABLE_CODE_NEED_VIP, PLAYABLE_CODE_NEED_PAY, PLAYABLE_CODE_NIU_NEED_VIP, PLAYABLE_CODE_PLATFORM_NO_COPYRIGHT, PLAYABLE_CODE_UNKNOWN})
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface PlayableCode {}

    /**
     * Uses the same source-only scheme for the quality codes -2 to 6, but the Integer lists get no
     * such check.
     */
    @IntDef({QUALITY_NONE, QUALITY_TRY, QUALITY_STANDARD, QUALITY_HIGH, QUALITY_SUPER, QUALITY_HIRES, QUALITY_VINYLRECORD, QUALITY_MULTICHANNEL, QUALITY_DOLBY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SongQuality {}

    public int getDuration() {
        return duration;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public int getSongSize() {
        return songSize;
    }

    public int getSongSizeDolbySq() {
        return songSizeDolbySq;
    }

    public int getSongSizeHq() {
        return songSizeHq;
    }

    public int getSongSizeMq() {
        return songSizeMq;
    }

    public int getSongSizePq() {
        return songSizePq;
    }

    public int getSongSizeSq() {
        return songSizeSq;
    }

    public int getSongSizeVq() {
        return songSizeVq;
    }

    /**
     * Returns the stored list object itself, so changes made through it show up in this instance.
     */
    public List<Integer> getSongSupportQuality() {
        return songSupportQuality;
    }

    public List<Integer> getSupportQualities() {
        return supportQualities;
    }

    public int getTryBeginPos() {
        return tryBeginPos;
    }

    public int getTryEndPos() {
        return tryEndPos;
    }

    public int getTrySize() {
        return trySize;
    }

    public boolean isTryListen() {
        return isTryListen;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongSize(int songSize) {
        this.songSize = songSize;
    }

    public void setSongSizeDolbySq(int songSizeDolbySq) {
        this.songSizeDolbySq = songSizeDolbySq;
    }

    public void setSongSizeHq(int songSizeHq) {
        this.songSizeHq = songSizeHq;
    }

    public void setSongSizeMq(int songSizeMq) {
        this.songSizeMq = songSizeMq;
    }

    public void setSongSizePq(int songSizePq) {
        this.songSizePq = songSizePq;
    }

    public void setSongSizeSq(int songSizeSq) {
        this.songSizeSq = songSizeSq;
    }

    public void setSongSizeVq(int songSizeVq) {
        this.songSizeVq = songSizeVq;
    }

    /**
     * Stores the caller's list reference without copying it, so the caller's later changes show
     * through the getter and toString.
     */
    public void setSongSupportQuality(List<Integer> songSupportQuality) {
        this.songSupportQuality = songSupportQuality;
    }

    public void setSupportQualities(List<Integer> supportQualities) {
        this.supportQualities = supportQualities;
    }


    public void setTryBeginPos(int tryBeginPos) {
        this.tryBeginPos = tryBeginPos;
    }

    public void setTryEndPos(int tryEndPos) {
        this.tryEndPos = tryEndPos;
    }

    public void setTryListen(boolean tryListen) {
        isTryListen = tryListen;
    }

    public void setTrySize(int trySize) {
        this.trySize = trySize;
    }

    /**
     * Prints as SongInfo{...} rather than the class name, and leaves out songSizeMq, songSizeVq,
     * songSizePq and songSizeDolbySq. Null Strings and lists print as null.
     */
    @Override
    public String toString() {
        return "SongInfo{" +
                "songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", songSize=" + songSize +
                ", songSizeHq=" + songSizeHq +
                ", songSizeSq=" + songSizeSq +
                ", duration=" + duration +
                ", playableCode=" + playableCode +
                ", isTryListen=" + isTryListen +
                ", trySize=" + trySize +
                ", tryBeginPos=" + tryBeginPos +
                ", tryEndPos=" + tryEndPos +
                ", supportQualities=" + supportQualities +
                ", songSupportQuality=" + songSupportQuality +
                '}';
    }
}
