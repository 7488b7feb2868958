/*
 * Configuration parsed by Gson, where @SerializedName maps the JSON keys poll_time, max_count,
 * dev_poll_time, noreport and err_report onto fields. The boxed Integer fields stay null when a
 * key is absent, and the getters then supply defaults: 15 * 60 = 900 for both poll intervals and
 * 20 for the upload limit.
 */
package com.dalsaria.alps.tools.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WatchConfig implements Serializable {

  /**
   * 监测数据采集间隔
   */
  @SerializedName("poll_time") public Integer sleepTime;
  /**
   * 监测数据上传条数限制
   */
  @SerializedName("max_count") public Integer maxUpload;
  /**
   * 联网信号检测间隔
   */
  @SerializedName("dev_poll_time") public Integer devicePollSleepTime;
  /**
   * 过滤规则
   */
  @SerializedName("noreport") public List<WatchFilter> filterList;
  /**
   * 是否开启异常检测
   */
  @SerializedName("err_report") public int exceptionReport;

  public int getDevicePollSleepTime() {
    return devicePollSleepTime == null ? 15 * 60 : devicePollSleepTime;
  }

  /**
   * There is no default here, so this returns null when noreport is missing from the JSON.
   */
  public List<WatchFilter> getFilterList() {
    return filterList;
  }

  public int getMaxUpload() {
    return maxUpload == null ? 20 : maxUpload;
  }

  public int getSleepTime() {
    return sleepTime == null ? 15 * 60 : sleepTime;
  }

  /**
   * err_report is a primitive int, so a missing key leaves 0 and reads as false. Only the exact
   * value 1 gives true, so 2 or -1 also read as false.
   */
  public boolean isErrorReport() {
    return exceptionReport == 1;
  }

  public void setDevicePollSleepTime(Integer devicePollSleepTime) {
    this.devicePollSleepTime = devicePollSleepTime;
  }

  public void setFilterList(List<WatchFilter> filterList) {
    this.filterList = filterList;
  }

  public void setMaxUpload(Integer maxUpload) {
    this.maxUpload = maxUpload;
  }

  public void setSleepTime(Integer sleepTime) {
    this.sleepTime = sleepTime;
  }

  @Override public String toString() {
    super.toString();
    // The returned text leaves out exceptionReport.
    return "WatchConfig{" +
            "sleepTime=" + sleepTime +
            ", maxUpload=" + maxUpload +
            ", devicePollSleepTime=" + devicePollSleepTime +
            ", filterList=" + filterList +
            '}';
  }
}
