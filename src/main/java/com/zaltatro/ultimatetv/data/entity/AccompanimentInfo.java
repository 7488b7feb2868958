package com.zaltatro.ultimatetv.data.entity;

import java.io.Serializable;

/**
 * A downloaded or known accompaniment as stored on the device (table AccompanimentInfo).
 */
public class AccompanimentInfo implements Serializable {

    public String accId;

    public String songName;

    public String singerName;

    public String singerId;

    public String albumURL;

    public String albumURLLarge;

    public String url;

    public String localPath;

    public String hqLocalPath;

    public long localFileSize;

    public long hqLocalFileSize;

    public int duration;

    public int bitRate;

    public long fileSize;

    public int hasOriginal;

    public int playableCode;

    public int hasPitch;

    public int isHQ;

    public int hasMv;

    public int adjust;

    public int status;

    public long updateTime;

    public String freeToken;

    public String freeTokenExpire;

    public String formSource;

    public String fromSourceId;

    public float accAdjustVolume;

    public float originAdjustVolume;

    public int isDeviceMediaAssets;

    public int trialLeft;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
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

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getAlbumURL() {
        return albumURL;
    }

    public void setAlbumURL(String albumURL) {
        this.albumURL = albumURL;
    }

    public String getAlbumURLLarge() {
        return albumURLLarge;
    }

    public void setAlbumURLLarge(String albumURLLarge) {
        this.albumURLLarge = albumURLLarge;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getHqLocalPath() {
        return hqLocalPath;
    }

    public void setHqLocalPath(String hqLocalPath) {
        this.hqLocalPath = hqLocalPath;
    }

    public long getLocalFileSize() {
        return localFileSize;
    }

    public void setLocalFileSize(long localFileSize) {
        this.localFileSize = localFileSize;
    }

    public long getHqLocalFileSize() {
        return hqLocalFileSize;
    }

    public void setHqLocalFileSize(long hqLocalFileSize) {
        this.hqLocalFileSize = hqLocalFileSize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getHasOriginal() {
        return hasOriginal;
    }

    public void setHasOriginal(int hasOriginal) {
        this.hasOriginal = hasOriginal;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public int getHasPitch() {
        return hasPitch;
    }

    public void setHasPitch(int hasPitch) {
        this.hasPitch = hasPitch;
    }

    public int getIsHQ() {
        return isHQ;
    }

    public void setIsHQ(int isHQ) {
        this.isHQ = isHQ;
    }

    public int getHasMv() {
        return hasMv;
    }

    public void setHasMv(int hasMv) {
        this.hasMv = hasMv;
    }

    public int getAdjust() {
        return adjust;
    }

    public void setAdjust(int adjust) {
        this.adjust = adjust;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getFreeToken() {
        return freeToken;
    }

    public void setFreeToken(String freeToken) {
        this.freeToken = freeToken;
    }

    public String getFreeTokenExpire() {
        return freeTokenExpire;
    }

    public void setFreeTokenExpire(String freeTokenExpire) {
        this.freeTokenExpire = freeTokenExpire;
    }

    public String getFormSource() {
        return formSource;
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    public String getFromSourceId() {
        return fromSourceId;
    }

    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
    }

    public float getAccAdjustVolume() {
        return accAdjustVolume;
    }

    public void setAccAdjustVolume(float accAdjustVolume) {
        this.accAdjustVolume = accAdjustVolume;
    }

    public float getOriginAdjustVolume() {
        return originAdjustVolume;
    }

    public void setOriginAdjustVolume(float originAdjustVolume) {
        this.originAdjustVolume = originAdjustVolume;
    }

    public int getIsDeviceMediaAssets() {
        return isDeviceMediaAssets;
    }

    public void setIsDeviceMediaAssets(int isDeviceMediaAssets) {
        this.isDeviceMediaAssets = isDeviceMediaAssets;
    }

    public int getTrialLeft() {
        return trialLeft;
    }

    public void setTrialLeft(int trialLeft) {
        this.trialLeft = trialLeft;
    }
}
