/*
 * Holds one piece of ad content as a serializable bean: the ad it belongs to, media and other URLs
 * with their md5 strings, a type, a close time, a length and a material string. A public string
 * constant sits beside most fields, but nothing in the class reads those constants. Fields are
 * public, so the getters and setters are plain accessors except where a getter supplies a
 * fallback.
 */
package app.ad.model;

import java.io.Serializable;

import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;

public class AdContent implements Serializable {
    /**
     * Key names kept as constants; AD_CONTENT_KEY and FILE_MD5_KEY match no field of this class,
     * and none of them is read here.
     */
    public static final String AD_CONTENT_KEY = "ad_content";
    public static final String UUID_KEY = "uuid";
    public static final String AD_ID_KEY = "adid";
    public static final String MD5_KEY = "md5";
    public static final String FILE_MD5_KEY = "file_md5";
    public static final String AD_MEDIA_URL_KEY = "ad_media_url";
    public static final String M3U8_URL_KEY = "m3u8url";
    public static final String CONVER_URL_KEY = "converurl";
    public static final String CONVER_MD5_KEY = "convermd5";
    public static final String CLOSE_TIME_KEY = "closetime";
    public static final String AD_TYPE_KEY= "ad_type";
    public static final String MATERIAL_BYTE_KEY = "materialbyte";
    public String uuid;
    public Long adId;
    public String m3u8url;
    public String convermd5;
    public String converurl;
    public String md5;
    public Integer adType;
    public String adMediaUrl;
    public Long closeTime;
    public Integer fileLength;
    public String materialByte;

    public Integer getAdType() {
        return adType;
    }

    public String getAdMediaUrl() {
        return adMediaUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getConvermd5() {
        return convermd5;
    }

    public Long getAdId() {
        return adId;
    }

    /**
     * Returns a primitive long, so closeTime must be set before calling; a null closeTime is
     * unboxed and throws NullPointerException.
     */
    public long getCloseTime() {
        return closeTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setConverurl(String converurl) {
        this.converurl = converurl;
    }

    public void setConvermd5(String convermd5) {
        this.convermd5 = convermd5;
    }

    public String getConverurl() {
        return converurl;
    }

    public void setM3u8url(String m3u8url) {
        this.m3u8url = m3u8url;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setMaterialByte(String materialByte) {
        this.materialByte = materialByte;
    }

    public void setCloseTime(Long closeTime) {
        this.closeTime = closeTime;
    }

    public void setAdMediaUrl(String adMediaUrl) {
        this.adMediaUrl = adMediaUrl;
    }

    public void setFileLength(Integer fileLength) {
        this.fileLength = fileLength;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public String getMd5() {
        return md5;
    }

    public String getM3u8url() {
        return m3u8url;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMaterialByte() {
        return materialByte;
    }

    /**
     * The no-argument constructor fills uuid from DbUtil.generateUUID, whereas the adId
     * constructor below leaves uuid null until setUuid is called.
     */
    public AdContent() {
        uuid = DbUtil.generateUUID();
    }

    public AdContent(Long adId) {
        this.adId = adId;
    }

    public Integer getFileLength() {
        // An unset length reads as -1, so callers can test for a missing value without a null
        // check: null gives -1, 2048 gives 2048.
        return fileLength!=null ? fileLength : -1;
    }

    @Override
    public String toString() {
        // Prints most fields but leaves out materialByte, so that string never shows up in output
        // built from this method.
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
                ", closetime=" + closeTime +
                '}';
    }
}
