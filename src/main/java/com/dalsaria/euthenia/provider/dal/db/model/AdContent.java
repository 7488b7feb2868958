/*
 * Holds one media item of an advertisement as a row of the ad_content table: the string constants
 * name the columns, and the public fields carry the values, reachable directly or through getters
 * and setters. The no-argument constructor gives each row a fresh uuid from DbUtil, while the adId
 * constructor leaves uuid null, so a caller using it must call setUuid before the row needs a key.
 * Two getters do more than return a field: getFileLength maps a missing length to -1, and
 * getClosetime unboxes to a primitive.
 */
package com.dalsaria.euthenia.provider.dal.db.model;

import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;

import java.io.Serializable;

public class AdContent implements Serializable {

    public static final String TABLE_NAME = "ad_content";
    public static final String _UUID = "uuid";
    public static final String FILE_MD5 = "file_md5";

    public static final String AD_ID = "adid";
    public static final String CLOSETIME = "closetime";
    public static final String AD_TYPE = "ad_type";
    public static final String AD_MEDIA_URL = "ad_media_url";
    public static final String CONVERURL = "converurl";

    public static final String M3U8URL = "m3u8url";
    public static final String CONVERMD5 = "convermd5";

    public static final String MD5 = "md5";
    /**
     * The length column is named materialbyte rather than after the field, so queries must use
     * this constant and not the field name.
     */
    public static final String FILE_LENGTH = "materialbyte";

    public String uuid;
    public Long adId;//广告id

    public String adMediaUrl; //素材文件url

    public String md5;//素材md5

    /**
     * Boxed so that a row without a stored length can hold null; getFileLength turns that null
     * into -1.
     */
    public Integer fileLength;


    public Integer adType;
    public String converurl;
    public String convermd5;
    public String m3u8url;

    public Long closetime;


    public String fileMd5;


    public AdContent() {
        this.uuid = DbUtil.generateUUID();
    }

    /**
     * Sets only adId; uuid stays null here, unlike with the no-argument constructor.
     */
    public AdContent(Long adId) {
        this.adId = adId;
    }

    public Long getAdId() {
        return adId;
    }

    public String getAdMediaUrl() {
        return adMediaUrl;
    }

    public Integer getAdType() {
        return adType;
    }

    /**
     * Unboxes the Long field, so it throws NullPointerException when closetime was never set;
     * check the field or call setClosetime first.
     */
    public long getClosetime() {
        return closetime;
    }

    public String getConvermd5() {
        return convermd5;
    }

    public String getConverurl() {
        return converurl;
    }

    public Integer getFileLength() {
        // Returns -1 as the marker for an unknown length, e.g. a row with no stored length gives
        // -1, while a stored 2048 gives 2048.
        return fileLength == null ? -1 : fileLength;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getM3u8url() {
        return m3u8url;
    }

    public String getMd5() {
        return md5;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setAdMediaUrl(String adMediaUrl) {
        this.adMediaUrl = adMediaUrl;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public void setClosetime(Long closetime) {
        this.closetime = closetime;
    }

    public void setConvermd5(String convermd5) {
        this.convermd5 = convermd5;
    }

    public void setConverurl(String converurl) {
        this.converurl = converurl;
    }

    public void setFileLength(Integer fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setM3u8url(String m3u8url) {
        this.m3u8url = m3u8url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "AdContent{" +
                "uuid=" + uuid +
                ", adId=" + adId +
                ", adMediaUrl='" + adMediaUrl + '\'' +
                ", md5='" + md5 + '\'' +
                ", fileLength='" + fileLength + '\'' +
                ", adType=" + adType +
                ", converurl=" + converurl +
                ", convermd5=" + convermd5 +
                ", m3u8url=" + m3u8url +
                ", closetime=" + closetime +
                '}';
    }
}
