package com.zaltatro.ultimatetv.data.entity;

import com.zaltatro.ultimatetv.entity.PlayData;

import java.util.ArrayList;
import java.util.List;

/**
 * A PlayData row of the monitor database, with its upload state: whether the server took it,
 * when it was last sent and how often and why sending failed. id is the row id.
 */
public class MonitorPlayData {

    public long id;

    public String songId;

    public int duration;

    public int playTime;

    public String api;

    public String sourceId;

    public long playClock;

    public int playType;

    public int mediaType;

    public int playQuality;

    public int tryPlay;

    public String playApi;

    public String clientIp;

    public boolean upload;

    public long uploadClock;

    public int failedCount;

    public int failedCode;

    public String failedMessage = "";

    /**
     * The rows as they are sent: playClock goes out as lvt.
     */
    public static List<PlayData> toPlayDataList(List<MonitorPlayData> list) {
        List<PlayData> result = new ArrayList<>(list.size());
        for (MonitorPlayData item : list) {
            PlayData data = new PlayData();
            data.songId = item.songId;
            data.duration = item.duration;
            data.playTime = item.playTime;
            data.api = item.api;
            data.sourceId = item.sourceId;
            data.lvt = item.playClock;
            data.playType = item.playType;
            data.mediaType = item.mediaType;
            data.playQuality = item.playQuality;
            data.tryPlay = item.tryPlay;
            data.playApi = item.playApi;
            data.clientIp = item.clientIp;
            result.add(data);
        }
        return result;
    }
}
