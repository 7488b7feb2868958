package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The pitch line of an accompaniment (accompany/songpitch): the notes to sing, in time order.
 */
public class AccPitch implements Serializable {

    @SerializedName("list")
    public List<Note> notes;

    /**
     * One note: when it starts and how long it lasts, in milliseconds, and its pitch.
     */
    public static class Note implements Serializable {

        @SerializedName("start_time")
        public long startTime;

        @SerializedName("duration")
        public long duration;

        @SerializedName("pitch")
        public int pitch;
    }
}
