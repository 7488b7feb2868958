package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The free-trial activities of a type: the user's own trial records and the activities on offer.
 */
public class FeeLimitTrialResultEntity implements Serializable {

    @SerializedName("user_trial_list")
    public List<UserTrialListEntity> userTrialList;

    @SerializedName("trial_list")
    public List<TrialListEntity> trialList;

    public List<UserTrialListEntity> getUserTrialList() {
        return userTrialList;
    }

    public void setUserTrialList(List<UserTrialListEntity> userTrialList) {
        this.userTrialList = userTrialList;
    }

    public List<TrialListEntity> getTrialList() {
        return trialList;
    }

    public void setTrialList(List<TrialListEntity> trialList) {
        this.trialList = trialList;
    }

    /**
     * The user's record for one trial right: the activity it was received from, how often, whether
     * more may be received (recvMore 0: no) and the window it is valid in ("yyyy-MM-dd HH:mm:ss").
     */
    public static class UserTrialListEntity implements Serializable {
        @SerializedName("rights_id")
        public String rightsId;
        @SerializedName("recv_activity_id")
        public String recvActivityId;
        @SerializedName("recv_more")
        public int recvMore;
        @SerializedName("activity_recv_times")
        public int activityRecvTimes;
        @SerializedName("begin_time")
        public String beginTime;
        @SerializedName("end_time")
        public String endTime;
    }

    /**
     * A trial right on offer and its activity.
     */
    public static class TrialListEntity implements Serializable {
        @SerializedName("rights_id")
        public String rightsId;
        @SerializedName("activity")
        public ActivityEntity activity;
    }

    /**
     * A trial activity: its id, its window ("yyyy-MM-dd HH:mm:ss") and how often it may be received.
     */
    public static class ActivityEntity implements Serializable {
        @SerializedName("activity_id")
        public String activityId;
        @SerializedName("begin_time")
        public String beginTime;
        @SerializedName("end_time")
        public String endTime;
        @SerializedName("max_recv_times")
        public int maxRecvTimes;
    }
}
