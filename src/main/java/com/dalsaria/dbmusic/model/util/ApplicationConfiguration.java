/*
 * Holds app-wide settings: the Application instance, a debug flag, and the version code and name.
 * Each setter returns this, so calls can be chained. Unset fields keep Java defaults: null, false
 * and 0.
 */
package com.dalsaria.dbmusic.model.util;

import android.app.Application;

import java.io.Serializable;

public class ApplicationConfiguration implements Serializable {
    private Application application;
    private boolean buildConfigDebug;
    private int versionCode;
    private String versionName;


    public Application getApplication() {
        return application;
    }

    public ApplicationConfiguration setApplication(Application application) {
        this.application = application;
        return this;
    }

    public ApplicationConfiguration setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public ApplicationConfiguration setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isBuildConfigDebug() {
        return buildConfigDebug;
    }

    public ApplicationConfiguration setBuildConfigDebug(boolean buildConfigDebug) {
        this.buildConfigDebug = buildConfigDebug;
        return this;
    }
}
