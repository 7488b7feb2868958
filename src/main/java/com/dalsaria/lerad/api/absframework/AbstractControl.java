/*
 * Implements the platform Control interface with defaults: both core-update validity checks report
 * success to the listener at once. Updates, mode switches, task clearing and OTA settings do
 * nothing, and queries return false or null. Nothing is stored between calls.
 */
package com.dalsaria.lerad.api.absframework;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.lerad.api.PlatFormFrameworkApi;
import com.dalsaria.lerad.api.PlatformFrameworkWrapper;

import java.io.File;
import java.io.IOException;

public class AbstractControl implements PlatFormFrameworkApi.Control {
    @Override
    public void coreUpdateValidCheck(OnCoreUpdateListener updateListener) throws IOException, InterruptedException {
        // validate is called synchronously on the caller's thread with true and an empty message,
        // so a flow waiting on it goes ahead at once; a null listener throws NullPointerException.
        updateListener.validate(true,"");
    }

    @Override
    public void coreUpdate(Context context, File updateFile) throws IOException {

    }

    @Override
    public void coreUpdateValidCheck(PlatformFrameworkWrapper platformFrameworkWrapper, @NonNull OnCoreUpdateListener updateListener) throws IOException, InterruptedException {
        // This gives the same immediate success as the one-argument check, and the wrapper
        // argument is never read.
        updateListener.validate(true,"");
    }

    @Override
    public void showRecentApps() {

    }

    @Override
    public void switchBlueBreathMode(boolean breathState) {

    }

    @Override
    public boolean isFirstBootAfterFactoryReset() {
        return false;
    }

    @Override
    public boolean install8008(String certificate, String certificateSign) {
        return false;
    }

    @Override
    public String get8008VersionCode() {
        return null;
    }

    @Override
    public void doRamClear() {

    }

    @Override
    public void openLoudSpeakMode() {

    }

    @Override
    public void openBlueToothSpeakMode() {

    }

    @Override
    public void openNormalMode() {

    }

    @Override
    public void setOtaUpdate(String serverUrl) {

    }

    @Override
    public String getOtaPreCode() {
        return null;
    }

    @Override
    public boolean isRecentAppShow() {
        return false;
    }

    @Override
    public void removeAllTask() {

    }
}
