/*
 * Maps one KTV order reply from the WAN socket, through Gson, onto public fields with plain
 * getters and setters. A reply can carry a single song in ktv, a list in ktvs and a count, each
 * under its own JSON key, with count kept as a string rather than a number. Any field missing from
 * the JSON stays null.
 */
package com.dalsaria.dbmusic.ktv.wansocket.bean;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KtvWanOrderResponse implements Serializable {


    /**
     * Reply name arrives under the key resp.
     */
    @SerializedName("resp")
    public String resp;

    @SerializedName("ws_id")
    public String wsId;

    @SerializedName("ktv_id")
    public String ktvId;

    @SerializedName("count")
    public String count;

    @SerializedName("ktvs")
    public List<KtvSongBean> ktvs;

    @SerializedName("ktv")
    public KtvSongBean ktv;


    /**
     * Kept as a raw string and not parsed further here; it has a getter and setter like the other
     * fields.
     */
    @SerializedName("data")
    public String data;
    public String getCount() {
        return count;
    }

    public String getData() {
        return data;
    }

    public KtvSongBean getKtv() {
        return ktv;
    }

    public String getKtvId() {
        return ktvId;
    }

    public List<KtvSongBean> getKtvs() {
        return ktvs;
    }

    public String getResp() {
        return resp;
    }

    public String getWsId() {
        return wsId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setKtv(KtvSongBean ktv) {
        this.ktv = ktv;
    }

    public void setKtvId(String ktvId) {
        this.ktvId = ktvId;
    }

    public void setKtvs(List<KtvSongBean> ktvs) {
        this.ktvs = ktvs;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public void setWsId(String wsId) {
        this.wsId = wsId;
    }
}
