package com.zaltatro.ultimatetv.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The AI DJ stars the server offers for talking over songs.
 */
public class AIDJStarList implements Serializable {

    public List<AIDJStarInfo> list;

    /**
     * One AI DJ star: the id used to apply it, with the name and logo shown for it.
     */
    public static class AIDJStarInfo implements Serializable {

        public String id;

        public String name;

        public String logo;

        @Override
        public String toString() {
            return "AIDJStarInfo{id='" + id + "', name='" + name + "', logo='" + logo + "'}";
        }
    }
}
