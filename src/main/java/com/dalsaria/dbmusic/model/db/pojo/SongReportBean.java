/*
 * Holds one report result decoded by Gson, with two snake_case JSON keys mapped onto camelCase
 * fields. The accessors only get and set values and do no checks.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SongReportBean implements Serializable {

    /**
     * Only orderNo and dayFinish need key mappings. The desc, times and power fields read keys
     * with their own names.
     */
    @SerializedName(value = "order_no")
    private String orderNo;

    @SerializedName(value = "day_finish")
    private int dayFinish;

    private String desc;

    private String times;

    private String power;

    public int getDayFinish() {
        return dayFinish;
    }

    public String getDesc() {
        return desc;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPower() {
        return power;
    }

    public String getTimes() {
        return times;
    }

    public void setDayFinish(int dayFinish) {
        this.dayFinish = dayFinish;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
