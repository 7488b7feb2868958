/*
 * Gson maps a JSON response into this model: the top-level "data" object becomes a DataBean
 * holding a time value, a "receive" array of ReceiveActivityBean entries and a "todayTaskList"
 * array of TodayTaskListBean entries. Each field is bound by the key in its @SerializedName, and
 * the accessors only read or replace the stored reference. Every field is a boxed number or a
 * String, so a key missing from the JSON leaves that field null rather than zero, and callers must
 * check before unboxing.
 */
package com.dalsaria.dbmusic.model.http.response.user;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 活动信息实体
 */
public class ActivityInfoHttpResponse extends BaseHttpResponse {

    /**
     * Stays null when the response has no "data" key or it is JSON null, so callers of getData()
     * need a null check before reaching the nested lists.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested model for the "data" object; it is static, so it can be created without an enclosing
     * ActivityInfoHttpResponse instance.
     */
    public static class DataBean {

        /**
         * Boxed Integer: the getter returns null, not 0, when "time" is absent, and auto-unboxing
         * that null into an int throws NullPointerException.
         */
        @SerializedName("time")
        private Integer time;
        /**
         * A missing key gives null here, while an empty JSON array gives an empty list.
         */
        @SerializedName("receive")
        private List<ReceiveActivityBean> receive;
        @SerializedName("todayTaskList")
        private List<TodayTaskListBean> todayTaskList;

        public List<ReceiveActivityBean> getReceive() {
            return receive;
        }

        public Integer getTime() {
            return time;
        }

        public List<TodayTaskListBean> getTodayTaskList() {
            return todayTaskList;
        }

        public void setReceive(List<ReceiveActivityBean> receive) {
            this.receive = receive;
        }

        public void setTime(Integer time) {
            this.time = time;
        }

        public void setTodayTaskList(List<TodayTaskListBean> todayTaskList) {
            this.todayTaskList = todayTaskList;
        }

        /**
         * One element of the "receive" array; Gson fills the six fields from their keys and leaves
         * any missing ones null.
         */
        public static class ReceiveActivityBean {

            @SerializedName("isInternal")
            private Integer isInternal;
            @SerializedName("prizeId")
            private Integer prizeId;
            @SerializedName("prizeType")
            private Integer prizeType;
            @SerializedName("receiveMessage")
            private String receiveMessage;
            /**
             * Kept as the raw string from the JSON; no URL parsing or checking happens in this
             * model.
             */
            @SerializedName("receiveUrl")
            private String receiveUrl;
            @SerializedName("serialNo")
            private String serialNo;

            public Integer getIsInternal() {
                return isInternal;
            }

            public Integer getPrizeId() {
                return prizeId;
            }

            public Integer getPrizeType() {
                return prizeType;
            }

            public String getReceiveMessage() {
                return receiveMessage;
            }

            public String getReceiveUrl() {
                return receiveUrl;
            }

            public String getSerialNo() {
                return serialNo;
            }

            public void setIsInternal(Integer isInternal) {
                this.isInternal = isInternal;
            }

            public void setPrizeId(Integer prizeId) {
                this.prizeId = prizeId;
            }

            public void setPrizeType(Integer prizeType) {
                this.prizeType = prizeType;
            }

            public void setReceiveMessage(String receiveMessage) {
                this.receiveMessage = receiveMessage;
            }

            public void setReceiveUrl(String receiveUrl) {
                this.receiveUrl = receiveUrl;
            }

            public void setSerialNo(String serialNo) {
                this.serialNo = serialNo;
            }
        }

        /**
         * One element of the "todayTaskList" array; as in the other beans, the numeric fields are
         * Integer, so an absent key stays null.
         */
        public static class TodayTaskListBean {

            @SerializedName("behaviorType")
            private Integer behaviorType;
            /**
             * The date arrives and stays a plain string; nothing here parses it.
             */
            @SerializedName("date")
            private String date;
            @SerializedName("finished")
            private Integer finished;
            @SerializedName("num")
            private Integer num;
            @SerializedName("times")
            private Integer times;

            public Integer getBehaviorType() {
                return behaviorType;
            }

            public String getDate() {
                return date;
            }

            public Integer getFinished() {
                return finished;
            }

            public Integer getNum() {
                return num;
            }

            public Integer getTimes() {
                return times;
            }

            public void setBehaviorType(Integer behaviorType) {
                this.behaviorType = behaviorType;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setFinished(Integer finished) {
                this.finished = finished;
            }

            public void setNum(Integer num) {
                this.num = num;
            }

            public void setTimes(Integer times) {
                this.times = times;
            }
        }
    }
}
