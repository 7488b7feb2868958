package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The SDK server's reply to live/room/urlv2: the room's stream address in each quality it offers
 * (quality codes as for MVs: 3 HD, 4 FHD and so on).
 */
public class LiveUrl implements Serializable {

    @SerializedName("list")
    public List<Stream> list;

    public static class Stream implements Serializable {

        @SerializedName("quality")
        public int quality;

        @SerializedName("url")
        public String url;
    }
}
