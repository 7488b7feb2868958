package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The free accompaniments this device may still sing: how many in all, and the ones listed now.
 */
public class AccInfo implements Serializable {

    @SerializedName("total")
    public int total;

    @SerializedName("info_list")
    public List<Info> infoList;

    public int getTotal() {
        return total;
    }

    public List<Info> getInfoList() {
        return infoList;
    }

    /**
     * One free accompaniment.
     */
    public static class Info implements Serializable {

        @SerializedName("accompany_id")
        public String accompanyId;

        public String getAccompanyId() {
            return accompanyId;
        }
    }
}
