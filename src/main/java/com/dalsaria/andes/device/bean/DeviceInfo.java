/*
 * Plain serializable holder for two strings, deviceId and sn, with setters and a toString that
 * prints both quoted; either may be null and then prints as null.
 */
package com.dalsaria.andes.device.bean;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    private String deviceId;
    private String sn;

    public String getDeviceId() {
        return deviceId;
    }

    public String getSn() {
        return sn;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" + "deviceId='" + deviceId + '\'' + ", sn='" + sn + '\'' + '}';
    }
}
