package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The play address of a song's "magic sound" (an effect-processed version) in one effect quality.
 */
public class MagicSoundUrl implements Serializable {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("song_id")
    public String songId;

    @SerializedName("sound_effect_quality")
    public String soundEffectQuality;

    @SerializedName("url")
    public String url;

    @SerializedName("url_bk")
    public String urlBk;

    @SerializedName("size")
    public long size;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSoundEffectQuality() {
        return soundEffectQuality;
    }

    public void setSoundEffectQuality(String soundEffectQuality) {
        this.soundEffectQuality = soundEffectQuality;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlBk() {
        return urlBk;
    }

    public void setUrlBk(String urlBk) {
        this.urlBk = urlBk;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
