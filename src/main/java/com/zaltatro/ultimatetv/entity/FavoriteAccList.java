package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's favourite accompaniments.
 */
public class FavoriteAccList implements Serializable {

    @SerializedName("total")
    public int total;

    @SerializedName("list")
    public List<AccompanyInfo> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AccompanyInfo> getList() {
        return list;
    }

    public void setList(List<AccompanyInfo> list) {
        this.list = list;
    }
}
