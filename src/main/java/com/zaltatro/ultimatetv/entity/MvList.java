package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A page of MVs.
 */
public class MvList implements Serializable {

    @SerializedName("total")
    public int total;

    @SerializedName("list")
    public List<Mv> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Mv> getList() {
        return list;
    }

    public void setList(List<Mv> list) {
        this.list = list;
    }
}
