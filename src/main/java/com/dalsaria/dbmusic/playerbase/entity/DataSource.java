package com.dalsaria.dbmusic.playerbase.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What a video player plays: data is the address, tag carries the app's own description of the
 * item (the song or MV as JSON), extra the request headers or options, and startPos the position
 * in milliseconds to start from.
 */
public class DataSource implements Serializable {

    private String sid;
    private String data;
    private String tag;
    private HashMap<String, String> extra;
    private int startPos;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public HashMap<String, String> getExtra() {
        return extra;
    }

    public String getSid() {
        return sid;
    }

    public int getStartPos() {
        return startPos;
    }

    public String getTag() {
        return tag;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExtra(HashMap<String, String> extra) {
        this.extra = extra;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "DataSource{" +
                "sid='" + sid + '\'' +
                ", data='" + data + '\'' +
                ", tag='" + tag + '\'' +
                ", startPos=" + startPos +
                '}';
    }
}
