package com.zaltatro.ultimatetv.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the player knows about the song it plays: identity, sizes and hashes per quality, the
 * trial window, the supported qualities and the current "magic sound" effect.
 * Quality numbers: 0 standard, 1 HQ, 2 SQ, 3 PQ, 4 VQ, 5 MQ, 6 Dolby SQ, 7 AQ, 8 TQ, 9 MTQ, 10 VCQ; -2 the trial clip.
 */
public class SongInfo implements Serializable {

    public String songId;

    public String songName;

    public String singerId;

    public String singerName;

    public String albumImg;

    public int duration;

    public int playableCode;

    public boolean isTryListen;

    public int trySize;

    public int tryBeginPos;

    public int tryEndPos;

    public int hasAccompany;

    public int currentQuality;

    public String currFileFormat;

    public String dataSource;

    public String extraInfo;

    public int songSize;

    public int songSizeHq;

    public int songSizeSq;

    public int songSizePq;

    public int songSizeVq;

    public int songSizeMq;

    public int songSizeDolbySq;

    public int songSizeAq;

    public int songSizeTq;

    public int songSizeMtq;

    public int songSizeVcq;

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

    public List<Integer> supportQualities;

    public List<Integer> songSupportQuality;

    public List<QualityInfo> qualityInfoList;

    public List<MagicSoundInfo> magicSoundInfoList;

    public MagicSoundInfo currentMagicSoundInfo;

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

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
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

    public boolean isTryListen() {
        return isTryListen;
    }

    public void setTryListen(boolean isTryListen) {
        this.isTryListen = isTryListen;
    }

    public int getTrySize() {
        return trySize;
    }

    public void setTrySize(int trySize) {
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

    public int getHasAccompany() {
        return hasAccompany;
    }

    public void setHasAccompany(int hasAccompany) {
        this.hasAccompany = hasAccompany;
    }

    public int getCurrentQuality() {
        return currentQuality;
    }

    public void setCurrentQuality(int currentQuality) {
        this.currentQuality = currentQuality;
    }

    public String getCurrFileFormat() {
        return currFileFormat;
    }

    public void setCurrFileFormat(String currFileFormat) {
        this.currFileFormat = currFileFormat;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getSongSize() {
        return songSize;
    }

    public void setSongSize(int songSize) {
        this.songSize = songSize;
    }

    public int getSongSizeHq() {
        return songSizeHq;
    }

    public void setSongSizeHq(int songSizeHq) {
        this.songSizeHq = songSizeHq;
    }

    public int getSongSizeSq() {
        return songSizeSq;
    }

    public void setSongSizeSq(int songSizeSq) {
        this.songSizeSq = songSizeSq;
    }

    public int getSongSizePq() {
        return songSizePq;
    }

    public void setSongSizePq(int songSizePq) {
        this.songSizePq = songSizePq;
    }

    public int getSongSizeVq() {
        return songSizeVq;
    }

    public void setSongSizeVq(int songSizeVq) {
        this.songSizeVq = songSizeVq;
    }

    public int getSongSizeMq() {
        return songSizeMq;
    }

    public void setSongSizeMq(int songSizeMq) {
        this.songSizeMq = songSizeMq;
    }

    public int getSongSizeDolbySq() {
        return songSizeDolbySq;
    }

    public void setSongSizeDolbySq(int songSizeDolbySq) {
        this.songSizeDolbySq = songSizeDolbySq;
    }

    public int getSongSizeAq() {
        return songSizeAq;
    }

    public void setSongSizeAq(int songSizeAq) {
        this.songSizeAq = songSizeAq;
    }

    public int getSongSizeTq() {
        return songSizeTq;
    }

    public void setSongSizeTq(int songSizeTq) {
        this.songSizeTq = songSizeTq;
    }

    public int getSongSizeMtq() {
        return songSizeMtq;
    }

    public void setSongSizeMtq(int songSizeMtq) {
        this.songSizeMtq = songSizeMtq;
    }

    public int getSongSizeVcq() {
        return songSizeVcq;
    }

    public void setSongSizeVcq(int songSizeVcq) {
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

    public List<Integer> getSupportQualities() {
        return supportQualities;
    }

    public void setSupportQualities(List<Integer> supportQualities) {
        this.supportQualities = supportQualities;
    }

    public List<Integer> getSongSupportQuality() {
        return songSupportQuality;
    }

    public void setSongSupportQuality(List<Integer> songSupportQuality) {
        this.songSupportQuality = songSupportQuality;
    }

    public List<QualityInfo> getQualityInfoList() {
        return qualityInfoList;
    }

    public void setQualityInfoList(List<QualityInfo> qualityInfoList) {
        this.qualityInfoList = qualityInfoList;
    }

    public List<MagicSoundInfo> getMagicSoundInfoList() {
        return magicSoundInfoList;
    }

    public void setMagicSoundInfoList(List<MagicSoundInfo> magicSoundInfoList) {
        this.magicSoundInfoList = magicSoundInfoList;
    }

    public MagicSoundInfo getCurrentMagicSoundInfo() {
        return currentMagicSoundInfo;
    }

    public void setCurrentMagicSoundInfo(MagicSoundInfo currentMagicSoundInfo) {
        this.currentMagicSoundInfo = currentMagicSoundInfo;
    }

    /**
     * The file size of the given quality, 0 when unknown (and for the trial clip, its trySize).
     */
    public long getQualityFileSize(int quality) {
        switch (quality) {
            case -2:
                return trySize;
            case 0:
                return songSize;
            case 1:
                return songSizeHq;
            case 2:
                return songSizeSq;
            case 3:
                return songSizePq;
            case 4:
                return songSizeVq;
            case 5:
                return songSizeMq;
            case 6:
                return songSizeDolbySq;
            case 7:
                return songSizeAq;
            case 8:
                return songSizeTq;
            case 9:
                return songSizeMtq;
            case 10:
                return songSizeVcq;
            default:
                return 0L;
        }
    }

    /**
     * One quality of the song: its number, file size, whether the user may play it (1) and its
     * download state, and the VIP types that unlock it.
     */
    public static class QualityInfo implements Serializable {
        public int quality;
        public long qualitySize;
        public int playable;
        public int downloadState;
        public List<String> vipTypeList;
    }

    /**
     * One "magic sound" effect version of the song: its effect quality code, whether the user may
     * play it (1), its name, the VIP types that open it and whether it is charged (1).
     */
    public static class MagicSoundInfo implements Serializable {
        public String soundQuality;
        public int playable;
        public String name;
        public List<String> vipTypeList;
        public int charge;
    }

    @Override
    public String toString() {
        return "SongInfo{songId='" + songId + "', songName='" + songName + "', playableCode=" + playableCode
                + ", isTryListen=" + isTryListen + ", tryBeginPos=" + tryBeginPos + ", tryEndPos=" + tryEndPos + '}';
    }
}
