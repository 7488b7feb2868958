package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's favourite MVs.
 */
public class FavMvList implements Serializable {

    @SerializedName("total")
    public int total;

    @SerializedName("mvs")
    public List<FavMv> mvs;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FavMv> getMvs() {
        return mvs;
    }

    public void setMvs(List<FavMv> mvs) {
        this.mvs = mvs;
    }
}
