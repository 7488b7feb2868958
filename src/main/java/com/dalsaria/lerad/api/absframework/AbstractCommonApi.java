/*
 * Implements the platform Common interface with fixed defaults: every void method does nothing,
 * and every query returns a constant or its own argument without touching the device or the
 * Context it is given. Nothing is stored, so calls are independent and can come in any order.
 * Boolean setters and toggle queries give false and numeric getters give 0, -1 or 1. The serial
 * number, device info and ISO mount lookups give null, so callers must treat null as no value.
 */
package com.dalsaria.lerad.api.absframework;

import android.content.Context;

import com.dalsaria.lerad.api.PlatFormFrameworkApi;
import com.dalsaria.lerad.entity.settings.device.DeviceInfoEntity;

public class AbstractCommonApi implements PlatFormFrameworkApi.Common {
    @Override
    public void reboot() {

    }

    @Override
    public void systemSleep() {

    }

    @Override
    public void factoryReset(Context context) {

    }

    @Override
    public void runScreenSaver() {

    }

    @Override
    public void closeScreenSaver() {

    }

    @Override
    public void setScreenSaver(int seconds) {

    }

    @Override
    public int getScreenSaverStartupTime() {
        // setScreenSaver stores nothing, so the start-up time reads as zero whatever was set
        // before.
        return 0;
    }

    @Override
    public int get3DStatus() {
        return 0;
    }

    @Override
    public boolean setIndicatorLightState(int color, boolean on) {
        return false;
    }

    @Override
    public String[] getIndicatorLightState() {
        // The result is a new two-slot array whose entries are null, not null itself, so indexes 0
        // and 1 are valid but each entry needs a null check.
        return new String[2];
    }

    @Override
    public boolean isIndicatorLightStateOn(int color) {
        return false;
    }

    @Override
    public boolean enable3D(boolean isEnable) {
        return false;
    }

    @Override
    public boolean isEnable3D() {
        return false;
    }

    @Override
    public boolean enableAdb(boolean isEnable) {
        return false;
    }

    @Override
    public boolean setAppAutoUpdate(boolean isEnable) {
        return false;
    }

    @Override
    public int getAppProcessLimit() {
        // The process limit reads as -1, not 0, and setAppProcessLimit keeps nothing, so this
        // value does not change.
        return -1;
    }

    @Override
    public void setAppProcessLimit(int limit) {

    }

    @Override
    public void updateProcessLimitList() {

    }

    @Override
    public boolean isRemoteControlEnable() {
        return false;
    }

    @Override
    public void setRemoteControlEnable(boolean enable) {

    }

    @Override
    public String getSystemSerialNum() {
        return null;
    }

    @Override
    public void openScreen() {

    }

    @Override
    public void closeScreen() {

    }

    @Override
    public boolean isScreenOn() {
        // This is the one boolean query in the class that returns true; openScreen and closeScreen
        // change nothing, so the screen always reads as on.
        return true;
    }

    @Override
    public boolean setAppEnableInstall(boolean enable) {
        return false;
    }

    @Override
    public boolean isAppEnableInstall() {
        return false;
    }

    @Override
    public int getFanSpeed() {
        return 0;
    }

    @Override
    public void setFanSpeed(int level) {

    }

    @Override
    public void setScreenShotEnable(boolean isEnable) {

    }

    @Override
    public boolean isScreenshotEnable() {
        return false;
    }

    @Override
    public String screenShot() {
        // An empty path is returned rather than null, so string calls on the result do not throw.
        return "";
    }

    @Override
    public String getCurrentSystemLanguage(String defaultLanguage) {
        // The caller's fallback is echoed back, so the language seen is whatever default was
        // passed in, including null.
        return defaultLanguage;
    }

    @Override
    public void switchSystemLanguage(String language) {

    }

    @Override
    public boolean switchDimension(int defaultWidth) {
        return false;
    }

    @Override
    public DeviceInfoEntity getDeviceInfo() {
        return null;
    }

    @Override
    public void setRemoteSpeechSensitivity(int value) {

    }

    @Override
    public int getRemoteSpeechSensitivity() {
        return 0;
    }

    @Override
    public void connectThirdPartyApp() {

    }

    @Override
    public boolean isRemoteSpeechToggleOn() {
        return false;
    }

    @Override
    public void switchRemoteSpeechToggle(boolean active) {

    }

    @Override
    public int getRemoteSpeechWakeupCloseScope() {
        // The wake-up close scope reads as 1, and the matching switch method ignores its key, so
        // this value never changes.
        return 1;
    }

    @Override
    public void switchRemoteSpeechWakeupColseScope(int key) {

    }

    @Override
    public boolean isRemoteSpeechDistrubOn() {
        return false;
    }

    @Override
    public void switchRemoteSpeechDistrub(boolean wakeupEnable) {

    }

    @Override
    public String mountIso(String path) {
        return null;
    }

    @Override
    public String getRemoteControlManufactor() {
        // The manufacturer reads as the literal "NA" instead of null.
        return "NA";
    }
}
