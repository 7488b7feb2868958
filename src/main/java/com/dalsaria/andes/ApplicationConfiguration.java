/*
 * Holds the settings the library is started with: the host Application, a channel string and a
 * debug flag. Each setter returns the same instance, so a configuration can be built in one
 * chained expression and then handed to ProviderApplication.
 */
package com.dalsaria.andes;

import android.app.Application;

import java.io.Serializable;

public class ApplicationConfiguration implements Serializable {
    private Application application;
    private String channel;
    private boolean buildConfigDebug;

    public Application getApplication() {
        return application;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isBuildConfigDebug() {
        return buildConfigDebug;
    }

    public ApplicationConfiguration setApplication(Application application) {
        this.application = application;
        return this;
    }

    public ApplicationConfiguration setBuildConfigDebug(boolean buildConfigDebug) {
        this.buildConfigDebug = buildConfigDebug;
        return this;
    }

    public ApplicationConfiguration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
