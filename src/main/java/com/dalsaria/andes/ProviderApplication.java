/*
 * Keeps one process-wide instance that gives the rest of the library access to the host
 * Application. A caller must first pass a configuration through setApplicationConfiguration,
 * because getApplication only reads it back and throws a NullPointerException before that.
 */
package com.dalsaria.andes;

import android.app.Application;

/**
 * @Description 全局applicationContext
 */

public class ProviderApplication {

    private static final String TAG = "ProviderApplication";
    private ApplicationConfiguration applicationConfiguration;

    public static ProviderApplication getInstance() {
        return Holder.instance;
    }

    public Application getApplication() {
        return applicationConfiguration.getApplication();
    }

    /**
     * The nested holder delays creating the instance until getInstance is first called, and class
     * initialization makes that creation happen once.
     */
    public static class Holder {
        private static ProviderApplication instance = new ProviderApplication();

        private Holder() {
        }
    }

    public void initialize() {
    }

    public ProviderApplication setApplicationConfiguration(ApplicationConfiguration applicationConfiguration) {
        this.applicationConfiguration = applicationConfiguration;
        return this;
    }
}
