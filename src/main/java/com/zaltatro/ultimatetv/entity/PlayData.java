package com.zaltatro.ultimatetv.entity;

import java.io.Serializable;

/**
 * One play of a song or MV as sent to the monitor server (see MonitorManager): how long the media
 * is, how long it played, where it came from and how. Times are in seconds; lvt is the wall-clock
 * time of the play in milliseconds.
 */
public class PlayData implements Serializable {

    public String songId;

    public int duration;

    public int playTime;

    public String api;

    public String sourceId;

    public long lvt;

    public int playType;

    public int mediaType;

    public int playQuality;

    public int tryPlay;

    public String playApi;

    public String clientIp;
}
