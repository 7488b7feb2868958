package com.zaltatro.ultimatetv.framework.filemanager.entity;

import java.io.Serializable;

/**
 * A local or downloadable audio file of a song in one quality; fileKey identifies it in the file
 * cache, fileUrl/fileUrlBk are the main and backup download addresses.
 */
public class KGFile implements Serializable {

    public long id;

    public String fileKey;

    public String songId;

    public String songName;

    public String singerName;

    public String fileHash;

    public String filePath;

    public String fileUrl;

    public String fileUrlBk;

    public int fileType;

    public int qualityType;

    public long fileSize;

    public long downloadSize;

    public int downloadState;

    public String extraData;

    public long updateTime;

    /** Play length in milliseconds, when the source knows it (AI DJ clips). */
    public int duration;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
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

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrlBk() {
        return fileUrlBk;
    }

    public void setFileUrlBk(String fileUrlBk) {
        this.fileUrlBk = fileUrlBk;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getQualityType() {
        return qualityType;
    }

    public void setQualityType(int qualityType) {
        this.qualityType = qualityType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A copy of this file record without its database id, for a new download of the same file.
     */
    public KGFile cloneNew() {
        KGFile copy = new KGFile();
        copy.fileKey = fileKey;
        copy.songId = songId;
        copy.songName = songName;
        copy.singerName = singerName;
        copy.fileHash = fileHash;
        copy.filePath = filePath;
        copy.fileUrl = fileUrl;
        copy.fileUrlBk = fileUrlBk;
        copy.fileType = fileType;
        copy.qualityType = qualityType;
        copy.fileSize = fileSize;
        copy.extraData = extraData;
        copy.duration = duration;
        return copy;
    }

    @Override
    public String toString() {
        return "KGFile{fileKey='" + fileKey + "', songId='" + songId + "', qualityType=" + qualityType
                + ", filePath='" + filePath + "'}";
    }
}
