package com.zaltatro.ultimatetv.data.entity;

import com.zaltatro.ultimatetv.entity.Song;

/**
 * A song in the merged (device and server) play history; action is the last operation on it.
 */
public class RecentSongMerge extends Song {

    public long id;

    public long opTime;

    public int playCount;

    public int action;

    public int deviceType;

    public String devicesInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOpTime() {
        return opTime;
    }

    public void setOpTime(long opTime) {
        this.opTime = opTime;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDevicesInfo() {
        return devicesInfo;
    }

    public void setDevicesInfo(String devicesInfo) {
        this.devicesInfo = devicesInfo;
    }
}
