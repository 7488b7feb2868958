/*
 * Builds or reads a favourite-state message whose command is fixed to COMMAND_UPDATE_FAV by the
 * constructor. It identifies a media item by type, id and hash, gives a mode string, and carries
 * the favourite flag as an int.
 */
package com.zaltatro.ultimatetv.deviceconnect.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @desc: 喜欢相关的Entity
 */
public class FavoriteMessage extends DeviceMessage {

    /**
     * The field takes any String; the MEDIA_TYPE_ constants in IMessageParam are the values the
     * protocol defines.
     */
    @SerializedName("media_type")
    private String mediaType;

    @SerializedName("media_id")
    private String mediaId;

    //方式
    @SerializedName("mode")
    private String mode;

    @SerializedName("hash")
    private String hash;

    //是否喜欢
    @SerializedName("favorite")
    private int favorite;


    public FavoriteMessage() {
        super(IMessageParam.COMMAND_UPDATE_FAV);
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getFavorite() {
        return favorite;
    }

    public String getHash() {
        return hash;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * The flag is an int rather than a boolean, and it reads as 0 until this setter is called.
     */
    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMode() {
        return mode;
    }

}
