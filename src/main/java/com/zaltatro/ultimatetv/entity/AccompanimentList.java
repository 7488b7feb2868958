package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A page of accompaniments.
 */
public class AccompanimentList implements Serializable {

    @SerializedName("total")
    public int total;

    @SerializedName("list")
    public List<Accompaniment> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Accompaniment> getList() {
        return list;
    }

    public void setList(List<Accompaniment> list) {
        this.list = list;
    }
}
