package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where an accompaniment's audio is played from (accompany/url, accompany/hq/url and
 * accompany/free/url).
 */
public class AccUrl implements Serializable {

    @SerializedName("accompany_id")
    public String accId;

    @SerializedName("url")
    public String url;

    public String getUrl() {
        return url;
    }
}
