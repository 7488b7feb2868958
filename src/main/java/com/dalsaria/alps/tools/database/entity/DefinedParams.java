/*
 * Serializable bag of device and app descriptors: coordinates, hardware and ROM identifiers,
 * install channel, app version, an eid, a MAC address and a free-form string map. Every String
 * getter returns the literal "unknown" in place of null, the coordinates default to 0.0, and the
 * map getter returns whatever is stored. Setters store their values unchanged, with no trimming or
 * validation.
 */
package com.dalsaria.alps.tools.database.entity;

import java.io.Serializable;
import java.util.HashMap;

public class DefinedParams implements Serializable {

  /**
   * 纬度
   */
  public double latitude = 0.0;
  /**
   * 经度
   */
  public double longitude = 0.0;

  /**
   * 硬件厂商
   */
  public String brand;
  /**
   * 发布产品的型号
   */
  public String rommodel;
  /**
   * 设备型号
   */
  public String rommodelnumber;
  /**
   * 内部版本号
   */
  public String romvercode;
  /**
   * 发布的版本号
   */
  public String romvername;
  /**
   * 用户安装渠道，标识apk的包渠道号
   */
  public String channel;
  /**
   * apke的版本号,标识apk 升级的版本号
   */
  public String vcode;
  /**
   * apk的版本名称，用于标识apk的版本名称
   */
  public String vname;
  /**
   * eid
   */
  public String deviceEid;

  /**
   * MAC地址
   */
  public String mac;

  /**
   * 扩展信息
   */
  public HashMap<String, String> hashMap;

  /**
   * Only null falls back to "unknown"; an empty string is returned as is, so "" and "unknown" stay
   * distinct. Every String getter below follows the same rule.
   */
  public String getBrand() {
    return brand == null ? "unknown" : brand;
  }

  public String getChannel() {
    return channel == null ? "unknown" : channel;
  }

  public String getDeviceEid() {
    return deviceEid == null ? "unknown" : deviceEid;
  }

  /**
   * Unlike the String getters, this one has no fallback, so it returns null until setHashMap is
   * called.
   */
  public HashMap<String, String> getHashMap() {
    return hashMap;
  }

  /**
   * Both coordinates start at 0.0, so this value alone cannot tell an unset position from a real
   * reading of 0.0.
   */
  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public String getMac() {
    return mac == null ? "unknown" : mac;
  }

  public String getRommodel() {
    return rommodel == null ? "unknown" : rommodel;
  }

  public String getRommodelnumber() {
    return rommodelnumber == null ? "unknown" : rommodelnumber;
  }

  public String getRomvercode() {
    return romvercode == null ? "unknown" : romvercode;
  }

  public String getRomvername() {
    return romvername == null ? "unknown" : romvername;
  }

  public String getVcode() {
    return vcode == null ? "unknown" : vcode;
  }

  public String getVname() {
    return vname == null ? "unknown" : vname;
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  public void setChannel(String channel) {
    this.channel = channel;
  }

  public void setDeviceEid(String deviceEid) {
    this.deviceEid = deviceEid;
  }

  /**
   * Keeps the caller's map reference, so later changes the caller makes to that map show up here
   * and in toString.
   */
  public void setHashMap(HashMap<String, String> hashMap) {
    this.hashMap = hashMap;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public void setRommodel(String rommodel) {
    this.rommodel = rommodel;
  }

  public void setRommodelnumber(String rommodelnumber) {
    this.rommodelnumber = rommodelnumber;
  }

  public void setRomvercode(String romvercode) {
    this.romvercode = romvercode;
  }

  public void setRomvername(String romvername) {
    this.romvername = romvername;
  }

  public void setVcode(String vcode) {
    this.vcode = vcode;
  }

  public void setVname(String vname) {
    this.vname = vname;
  }

  /**
   * Reads the fields directly rather than through the getters, so unset strings print as null, not
   * "unknown"; latitude and longitude are left out.
   */
  @Override public String toString() {
    return "DefinedParams{" +
            "brand='" + brand + '\'' +
            ", rommodel='" + rommodel + '\'' +
            ", rommodelnumber='" + rommodelnumber + '\'' +
            ", romvercode='" + romvercode + '\'' +
            ", romvername='" + romvername + '\'' +
            ", channel='" + channel + '\'' +
            ", vcode='" + vcode + '\'' +
            ", vname='" + vname + '\'' +
            ", deviceEid='" + deviceEid + '\'' +
            ", mac='" + mac + '\'' +
            ", hashMap=" + hashMap +
            '}';
  }
}
