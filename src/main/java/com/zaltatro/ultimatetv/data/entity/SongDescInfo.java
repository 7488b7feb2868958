package com.zaltatro.ultimatetv.data.entity;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The playback description of a song (urls, sizes and hashes per quality, trial window, rights), cached by songId.
 */
public class SongDescInfo implements Serializable {

    public String songId;

    public String songName;

    public String singerName;

    public String tryUrl;

    public String songUrl;

    public String songUrlHq;

    public String songUrlSq;

    public String songUrlPq;

    public String songUrlVq;

    public String songUrlMq;

    public String songUrlDolbySq;

    public String songUrlAq;

    public String songUrlTq;

    public String songUrlMtq;

    public String songUrlVcq;

    public String tryUrlBk;

    public String songUrlBk;

    public String songUrlHqBk;

    public String songUrlSqBk;

    public String songUrlPqBk;

    public String songUrlVqBk;

    public String songUrlMqBk;

    public String songUrlDolbySqBk;

    public String songUrlAqBk;

    public String songUrlTqBk;

    public String songUrlMtqBk;

    public String songUrlVcqBk;

    public long songSize;

    public long songSizeHq;

    public long songSizeSq;

    public long songSizePq;

    public long songSizeVq;

    public long songSizeMq;

    public long songSizeDolbySq;

    public long songSizeAq;

    public long songSizeTq;

    public long songSizeMtq;

    public long songSizeVcq;

    public String songHash;

    public String songHashHq;

    public String songHashSq;

    public String songHashPq;

    public String songHashVq;

    public String songHashMq;

    public String songHashDolbySq;

    public String songHashAq;

    public String songHashTq;

    public String songHashMtq;

    public String songHashVcq;

    public int duration;

    public int playableCode;

    public long trySize;

    public int tryBeginPos;

    public int tryEndPos;

    public boolean tryPlayable;

    public boolean vipUser;

    public boolean vipSong;

    public String singerId;

    public String singerImg;

    public String albumId;

    public String albumName;

    public String albumImg;

    public String albumImgMini;

    public String albumImgSmall;

    public String albumImgMedium;

    public String albumImgLarge;

    public String mvId;

    public int isLongAudio;

    public int failProcess;

    public String songSupportQuality;

    public String vipConfigStr;

    public String whiteListQualityStr;

    public int hasAccompany;

    public SongDescInfo() {
    }

    /**
     * The description of a loaded song url: every url, size, hash and trial field it shares with
     * SongUrl, plus its supported qualities and the VIP and white-list quality lists joined by
     * commas. The album, singer and MV fields come from the KGMusic through supplyInfo.
     */
    public SongDescInfo(SongUrl songUrl) {
        if (songUrl == null) {
            return;
        }
        this.duration = songUrl.duration;
        this.failProcess = songUrl.failProcess;
        this.hasAccompany = songUrl.hasAccompany;
        this.isLongAudio = songUrl.isLongAudio;
        this.playableCode = songUrl.playableCode;
        this.singerName = songUrl.singerName;
        this.songHash = songUrl.songHash;
        this.songHashAq = songUrl.songHashAq;
        this.songHashDolbySq = songUrl.songHashDolbySq;
        this.songHashHq = songUrl.songHashHq;
        this.songHashMq = songUrl.songHashMq;
        this.songHashMtq = songUrl.songHashMtq;
        this.songHashPq = songUrl.songHashPq;
        this.songHashSq = songUrl.songHashSq;
        this.songHashTq = songUrl.songHashTq;
        this.songHashVcq = songUrl.songHashVcq;
        this.songHashVq = songUrl.songHashVq;
        this.songId = songUrl.songId;
        this.songName = songUrl.songName;
        this.songSize = songUrl.songSize;
        this.songSizeAq = songUrl.songSizeAq;
        this.songSizeDolbySq = songUrl.songSizeDolbySq;
        this.songSizeHq = songUrl.songSizeHq;
        this.songSizeMq = songUrl.songSizeMq;
        this.songSizeMtq = songUrl.songSizeMtq;
        this.songSizePq = songUrl.songSizePq;
        this.songSizeSq = songUrl.songSizeSq;
        this.songSizeTq = songUrl.songSizeTq;
        this.songSizeVcq = songUrl.songSizeVcq;
        this.songSizeVq = songUrl.songSizeVq;
        this.songUrl = songUrl.songUrl;
        this.songUrlAq = songUrl.songUrlAq;
        this.songUrlAqBk = songUrl.songUrlAqBk;
        this.songUrlBk = songUrl.songUrlBk;
        this.songUrlDolbySq = songUrl.songUrlDolbySq;
        this.songUrlDolbySqBk = songUrl.songUrlDolbySqBk;
        this.songUrlHq = songUrl.songUrlHq;
        this.songUrlHqBk = songUrl.songUrlHqBk;
        this.songUrlMq = songUrl.songUrlMq;
        this.songUrlMqBk = songUrl.songUrlMqBk;
        this.songUrlMtq = songUrl.songUrlMtq;
        this.songUrlMtqBk = songUrl.songUrlMtqBk;
        this.songUrlPq = songUrl.songUrlPq;
        this.songUrlPqBk = songUrl.songUrlPqBk;
        this.songUrlSq = songUrl.songUrlSq;
        this.songUrlSqBk = songUrl.songUrlSqBk;
        this.songUrlTq = songUrl.songUrlTq;
        this.songUrlTqBk = songUrl.songUrlTqBk;
        this.songUrlVcq = songUrl.songUrlVcq;
        this.songUrlVcqBk = songUrl.songUrlVcqBk;
        this.songUrlVq = songUrl.songUrlVq;
        this.songUrlVqBk = songUrl.songUrlVqBk;
        this.tryBeginPos = songUrl.tryBeginPos;
        this.tryEndPos = songUrl.tryEndPos;
        this.tryPlayable = songUrl.tryPlayable;
        this.trySize = songUrl.trySize;
        this.tryUrl = songUrl.tryUrl;
        this.tryUrlBk = songUrl.tryUrlBk;
        this.songSupportQuality = songUrl.supportQuality;
        this.whiteListQualityStr = songUrl.whiteListQuality == null ? null : TextUtils.join(",", songUrl.whiteListQuality);
        this.vipConfigStr = songUrl.vipConfigs == null ? null : TextUtils.join(",", songUrl.vipConfigs);
    }

    /** Fills the album, singer and MV fields from the song. */
    public void supplyInfo(KGMusic music) {
        if (music == null) {
            return;
        }
        this.singerId = music.singerId;
        this.singerImg = music.singerImg;
        this.albumId = music.albumId;
        this.albumName = music.albumName;
        this.albumImg = music.albumImg;
        this.albumImgMini = music.albumImgMini;
        this.albumImgSmall = music.albumImgSmall;
        this.albumImgMedium = music.albumImgMedium;
        this.albumImgLarge = music.albumImgLarge;
        this.mvId = music.mvId;
        this.vipSong = music.isVipSong;
    }

    /** The song url this description was made from (see the SongUrl constructor). */
    public SongUrl toSongUrl() {
        SongUrl songUrl = new SongUrl();
        songUrl.duration = this.duration;
        songUrl.failProcess = this.failProcess;
        songUrl.hasAccompany = this.hasAccompany;
        songUrl.isLongAudio = this.isLongAudio;
        songUrl.playableCode = this.playableCode;
        songUrl.singerName = this.singerName;
        songUrl.songHash = this.songHash;
        songUrl.songHashAq = this.songHashAq;
        songUrl.songHashDolbySq = this.songHashDolbySq;
        songUrl.songHashHq = this.songHashHq;
        songUrl.songHashMq = this.songHashMq;
        songUrl.songHashMtq = this.songHashMtq;
        songUrl.songHashPq = this.songHashPq;
        songUrl.songHashSq = this.songHashSq;
        songUrl.songHashTq = this.songHashTq;
        songUrl.songHashVcq = this.songHashVcq;
        songUrl.songHashVq = this.songHashVq;
        songUrl.songId = this.songId;
        songUrl.songName = this.songName;
        songUrl.songSize = this.songSize;
        songUrl.songSizeAq = this.songSizeAq;
        songUrl.songSizeDolbySq = this.songSizeDolbySq;
        songUrl.songSizeHq = this.songSizeHq;
        songUrl.songSizeMq = this.songSizeMq;
        songUrl.songSizeMtq = this.songSizeMtq;
        songUrl.songSizePq = this.songSizePq;
        songUrl.songSizeSq = this.songSizeSq;
        songUrl.songSizeTq = this.songSizeTq;
        songUrl.songSizeVcq = this.songSizeVcq;
        songUrl.songSizeVq = this.songSizeVq;
        songUrl.songUrl = this.songUrl;
        songUrl.songUrlAq = this.songUrlAq;
        songUrl.songUrlAqBk = this.songUrlAqBk;
        songUrl.songUrlBk = this.songUrlBk;
        songUrl.songUrlDolbySq = this.songUrlDolbySq;
        songUrl.songUrlDolbySqBk = this.songUrlDolbySqBk;
        songUrl.songUrlHq = this.songUrlHq;
        songUrl.songUrlHqBk = this.songUrlHqBk;
        songUrl.songUrlMq = this.songUrlMq;
        songUrl.songUrlMqBk = this.songUrlMqBk;
        songUrl.songUrlMtq = this.songUrlMtq;
        songUrl.songUrlMtqBk = this.songUrlMtqBk;
        songUrl.songUrlPq = this.songUrlPq;
        songUrl.songUrlPqBk = this.songUrlPqBk;
        songUrl.songUrlSq = this.songUrlSq;
        songUrl.songUrlSqBk = this.songUrlSqBk;
        songUrl.songUrlTq = this.songUrlTq;
        songUrl.songUrlTqBk = this.songUrlTqBk;
        songUrl.songUrlVcq = this.songUrlVcq;
        songUrl.songUrlVcqBk = this.songUrlVcqBk;
        songUrl.songUrlVq = this.songUrlVq;
        songUrl.songUrlVqBk = this.songUrlVqBk;
        songUrl.tryBeginPos = this.tryBeginPos;
        songUrl.tryEndPos = this.tryEndPos;
        songUrl.tryPlayable = this.tryPlayable;
        songUrl.trySize = this.trySize;
        songUrl.tryUrl = this.tryUrl;
        songUrl.tryUrlBk = this.tryUrlBk;
        // The trial flag itself is not stored; a song that is only try-playable is treated as a
        // trial, so playing from a stored description never lifts the trial window.
        songUrl.trial = this.tryPlayable;
        songUrl.supportQuality = this.songSupportQuality;
        songUrl.whiteListQuality = TextUtils.isEmpty(this.whiteListQualityStr) ? null : new ArrayList<>(Arrays.asList(this.whiteListQualityStr.split(",")));
        songUrl.vipConfigs = TextUtils.isEmpty(this.vipConfigStr) ? null : new ArrayList<>(Arrays.asList(this.vipConfigStr.split(",")));
        return songUrl;
    }


    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getTryUrl() {
        return tryUrl;
    }

    public void setTryUrl(String tryUrl) {
        this.tryUrl = tryUrl;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongUrlHq() {
        return songUrlHq;
    }

    public void setSongUrlHq(String songUrlHq) {
        this.songUrlHq = songUrlHq;
    }

    public String getSongUrlSq() {
        return songUrlSq;
    }

    public void setSongUrlSq(String songUrlSq) {
        this.songUrlSq = songUrlSq;
    }

    public String getSongUrlPq() {
        return songUrlPq;
    }

    public void setSongUrlPq(String songUrlPq) {
        this.songUrlPq = songUrlPq;
    }

    public String getSongUrlVq() {
        return songUrlVq;
    }

    public void setSongUrlVq(String songUrlVq) {
        this.songUrlVq = songUrlVq;
    }

    public String getSongUrlMq() {
        return songUrlMq;
    }

    public void setSongUrlMq(String songUrlMq) {
        this.songUrlMq = songUrlMq;
    }

    public String getSongUrlDolbySq() {
        return songUrlDolbySq;
    }

    public void setSongUrlDolbySq(String songUrlDolbySq) {
        this.songUrlDolbySq = songUrlDolbySq;
    }

    public String getSongUrlAq() {
        return songUrlAq;
    }

    public void setSongUrlAq(String songUrlAq) {
        this.songUrlAq = songUrlAq;
    }

    public String getSongUrlTq() {
        return songUrlTq;
    }

    public void setSongUrlTq(String songUrlTq) {
        this.songUrlTq = songUrlTq;
    }

    public String getSongUrlMtq() {
        return songUrlMtq;
    }

    public void setSongUrlMtq(String songUrlMtq) {
        this.songUrlMtq = songUrlMtq;
    }

    public String getSongUrlVcq() {
        return songUrlVcq;
    }

    public void setSongUrlVcq(String songUrlVcq) {
        this.songUrlVcq = songUrlVcq;
    }

    public String getTryUrlBk() {
        return tryUrlBk;
    }

    public void setTryUrlBk(String tryUrlBk) {
        this.tryUrlBk = tryUrlBk;
    }

    public String getSongUrlBk() {
        return songUrlBk;
    }

    public void setSongUrlBk(String songUrlBk) {
        this.songUrlBk = songUrlBk;
    }

    public String getSongUrlHqBk() {
        return songUrlHqBk;
    }

    public void setSongUrlHqBk(String songUrlHqBk) {
        this.songUrlHqBk = songUrlHqBk;
    }

    public String getSongUrlSqBk() {
        return songUrlSqBk;
    }

    public void setSongUrlSqBk(String songUrlSqBk) {
        this.songUrlSqBk = songUrlSqBk;
    }

    public String getSongUrlPqBk() {
        return songUrlPqBk;
    }

    public void setSongUrlPqBk(String songUrlPqBk) {
        this.songUrlPqBk = songUrlPqBk;
    }

    public String getSongUrlVqBk() {
        return songUrlVqBk;
    }

    public void setSongUrlVqBk(String songUrlVqBk) {
        this.songUrlVqBk = songUrlVqBk;
    }

    public String getSongUrlMqBk() {
        return songUrlMqBk;
    }

    public void setSongUrlMqBk(String songUrlMqBk) {
        this.songUrlMqBk = songUrlMqBk;
    }

    public String getSongUrlDolbySqBk() {
        return songUrlDolbySqBk;
    }

    public void setSongUrlDolbySqBk(String songUrlDolbySqBk) {
        this.songUrlDolbySqBk = songUrlDolbySqBk;
    }

    public String getSongUrlAqBk() {
        return songUrlAqBk;
    }

    public void setSongUrlAqBk(String songUrlAqBk) {
        this.songUrlAqBk = songUrlAqBk;
    }

    public String getSongUrlTqBk() {
        return songUrlTqBk;
    }

    public void setSongUrlTqBk(String songUrlTqBk) {
        this.songUrlTqBk = songUrlTqBk;
    }

    public String getSongUrlMtqBk() {
        return songUrlMtqBk;
    }

    public void setSongUrlMtqBk(String songUrlMtqBk) {
        this.songUrlMtqBk = songUrlMtqBk;
    }

    public String getSongUrlVcqBk() {
        return songUrlVcqBk;
    }

    public void setSongUrlVcqBk(String songUrlVcqBk) {
        this.songUrlVcqBk = songUrlVcqBk;
    }

    public long getSongSize() {
        return songSize;
    }

    public void setSongSize(long songSize) {
        this.songSize = songSize;
    }

    public long getSongSizeHq() {
        return songSizeHq;
    }

    public void setSongSizeHq(long songSizeHq) {
        this.songSizeHq = songSizeHq;
    }

    public long getSongSizeSq() {
        return songSizeSq;
    }

    public void setSongSizeSq(long songSizeSq) {
        this.songSizeSq = songSizeSq;
    }

    public long getSongSizePq() {
        return songSizePq;
    }

    public void setSongSizePq(long songSizePq) {
        this.songSizePq = songSizePq;
    }

    public long getSongSizeVq() {
        return songSizeVq;
    }

    public void setSongSizeVq(long songSizeVq) {
        this.songSizeVq = songSizeVq;
    }

    public long getSongSizeMq() {
        return songSizeMq;
    }

    public void setSongSizeMq(long songSizeMq) {
        this.songSizeMq = songSizeMq;
    }

    public long getSongSizeDolbySq() {
        return songSizeDolbySq;
    }

    public void setSongSizeDolbySq(long songSizeDolbySq) {
        this.songSizeDolbySq = songSizeDolbySq;
    }

    public long getSongSizeAq() {
        return songSizeAq;
    }

    public void setSongSizeAq(long songSizeAq) {
        this.songSizeAq = songSizeAq;
    }

    public long getSongSizeTq() {
        return songSizeTq;
    }

    public void setSongSizeTq(long songSizeTq) {
        this.songSizeTq = songSizeTq;
    }

    public long getSongSizeMtq() {
        return songSizeMtq;
    }

    public void setSongSizeMtq(long songSizeMtq) {
        this.songSizeMtq = songSizeMtq;
    }

    public long getSongSizeVcq() {
        return songSizeVcq;
    }

    public void setSongSizeVcq(long songSizeVcq) {
        this.songSizeVcq = songSizeVcq;
    }

    public String getSongHash() {
        return songHash;
    }

    public void setSongHash(String songHash) {
        this.songHash = songHash;
    }

    public String getSongHashHq() {
        return songHashHq;
    }

    public void setSongHashHq(String songHashHq) {
        this.songHashHq = songHashHq;
    }

    public String getSongHashSq() {
        return songHashSq;
    }

    public void setSongHashSq(String songHashSq) {
        this.songHashSq = songHashSq;
    }

    public String getSongHashPq() {
        return songHashPq;
    }

    public void setSongHashPq(String songHashPq) {
        this.songHashPq = songHashPq;
    }

    public String getSongHashVq() {
        return songHashVq;
    }

    public void setSongHashVq(String songHashVq) {
        this.songHashVq = songHashVq;
    }

    public String getSongHashMq() {
        return songHashMq;
    }

    public void setSongHashMq(String songHashMq) {
        this.songHashMq = songHashMq;
    }

    public String getSongHashDolbySq() {
        return songHashDolbySq;
    }

    public void setSongHashDolbySq(String songHashDolbySq) {
        this.songHashDolbySq = songHashDolbySq;
    }

    public String getSongHashAq() {
        return songHashAq;
    }

    public void setSongHashAq(String songHashAq) {
        this.songHashAq = songHashAq;
    }

    public String getSongHashTq() {
        return songHashTq;
    }

    public void setSongHashTq(String songHashTq) {
        this.songHashTq = songHashTq;
    }

    public String getSongHashMtq() {
        return songHashMtq;
    }

    public void setSongHashMtq(String songHashMtq) {
        this.songHashMtq = songHashMtq;
    }

    public String getSongHashVcq() {
        return songHashVcq;
    }

    public void setSongHashVcq(String songHashVcq) {
        this.songHashVcq = songHashVcq;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public long getTrySize() {
        return trySize;
    }

    public void setTrySize(long trySize) {
        this.trySize = trySize;
    }

    public int getTryBeginPos() {
        return tryBeginPos;
    }

    public void setTryBeginPos(int tryBeginPos) {
        this.tryBeginPos = tryBeginPos;
    }

    public int getTryEndPos() {
        return tryEndPos;
    }

    public void setTryEndPos(int tryEndPos) {
        this.tryEndPos = tryEndPos;
    }

    public boolean isTryPlayable() {
        return tryPlayable;
    }

    public void setTryPlayable(boolean tryPlayable) {
        this.tryPlayable = tryPlayable;
    }

    public boolean isVipUser() {
        return vipUser;
    }

    public void setVipUser(boolean vipUser) {
        this.vipUser = vipUser;
    }

    public boolean isVipSong() {
        return vipSong;
    }

    public void setVipSong(boolean vipSong) {
        this.vipSong = vipSong;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getSingerImg() {
        return singerImg;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public String getAlbumImgMini() {
        return albumImgMini;
    }

    public void setAlbumImgMini(String albumImgMini) {
        this.albumImgMini = albumImgMini;
    }

    public String getAlbumImgSmall() {
        return albumImgSmall;
    }

    public void setAlbumImgSmall(String albumImgSmall) {
        this.albumImgSmall = albumImgSmall;
    }

    public String getAlbumImgMedium() {
        return albumImgMedium;
    }

    public void setAlbumImgMedium(String albumImgMedium) {
        this.albumImgMedium = albumImgMedium;
    }

    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
    }

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public int getIsLongAudio() {
        return isLongAudio;
    }

    public void setIsLongAudio(int isLongAudio) {
        this.isLongAudio = isLongAudio;
    }

    public int getFailProcess() {
        return failProcess;
    }

    public void setFailProcess(int failProcess) {
        this.failProcess = failProcess;
    }

    public String getSongSupportQuality() {
        return songSupportQuality;
    }

    public void setSongSupportQuality(String songSupportQuality) {
        this.songSupportQuality = songSupportQuality;
    }

    public String getVipConfigStr() {
        return vipConfigStr;
    }

    public void setVipConfigStr(String vipConfigStr) {
        this.vipConfigStr = vipConfigStr;
    }

    public String getWhiteListQualityStr() {
        return whiteListQualityStr;
    }

    public void setWhiteListQualityStr(String whiteListQualityStr) {
        this.whiteListQualityStr = whiteListQualityStr;
    }

    public int getHasAccompany() {
        return hasAccompany;
    }

    public void setHasAccompany(int hasAccompany) {
        this.hasAccompany = hasAccompany;
    }
}
