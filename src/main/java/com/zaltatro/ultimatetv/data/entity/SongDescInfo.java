package com.zaltatro.ultimatetv.data.entity;

import java.io.Serializable;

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
