package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The trial right the user has just received.
 */
public class FeeLimitReceiveResultEntity implements Serializable {

    @SerializedName("rights_id")
    public String rightsId;

    @SerializedName("recv_more")
    public int recvMore;

    @SerializedName("activity_recv_times")
    public int activityRecvTimes;

    @SerializedName("begin_time")
    public String beginTime;

    @SerializedName("end_time")
    public String endTime;

    public String getRightsId() {
        return rightsId;
    }

    public void setRightsId(String rightsId) {
        this.rightsId = rightsId;
    }

    public int getRecvMore() {
        return recvMore;
    }

    public void setRecvMore(int recvMore) {
        this.recvMore = recvMore;
    }

    public int getActivityRecvTimes() {
        return activityRecvTimes;
    }

    public void setActivityRecvTimes(int activityRecvTimes) {
        this.activityRecvTimes = activityRecvTimes;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
