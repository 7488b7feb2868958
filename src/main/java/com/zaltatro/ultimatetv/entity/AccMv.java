package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The MV of an accompaniment (accompany/mv) with the address of each picture quality it comes in.
 */
public class AccMv extends Mv {

    @SerializedName("list")
    public List<Quality> qualities;

    /**
     * One picture quality of the MV and where it is played from.
     */
    public static class Quality implements Serializable {

        @SerializedName("quality")
        public int quality;

        @SerializedName("url")
        public String url;
    }
}
