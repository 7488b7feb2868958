package com.zaltatro.ultimatetv.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The AI DJ tracks the server picked for a song: the request they answer and the tracks, in the
 * order they are to be played.
 */
public class AIDJMusicInfoList implements Serializable {

    public String requestID;

    public List<AIDJMusicInfo> list;

    /**
     * One AI DJ track: where to play it from and how long it lasts (ms). childrenType "MYSELF"
     * marks a track of the user's own voice.
     */
    public static class AIDJMusicInfo implements Serializable {

        public String id;

        public String url;

        public int audioDuration;

        public String childrenType;
    }
}
