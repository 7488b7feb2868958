/*
 * Supplies an application Context: a value stored through setContext is used first, and otherwise
 * the running Application is looked up by reflection, trying two framework classes in turn.
 */
package com.dalsaria.recovery.core;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * 持有AppContext
 */
public class AppContextHolder {
    public static Context context;

    /**
     * 采用多种策略查找Application
     *
     * @return Application
     */
    public static Application findApplication() {
        Application app = null;

        // First try AppGlobals.getInitialApplication; any failure falls through silently to the
        // next lookup.
        try {
            Class atClass = Class.forName("android.app.AppGlobals");
            Method getApp = atClass.getDeclaredMethod("getInitialApplication");
            getApp.setAccessible(true);
            app = (Application) getApp.invoke(null);
            return app;
        } catch (Exception e) {
            // ignore
        }

        // Fallback through ActivityThread.currentApplication; a failure here prints a stack trace
        // and the method returns null.
        try {
            Class atClass = Class.forName("android.app.ActivityThread");
            Method currentApp = atClass.getDeclaredMethod("currentApplication");
            currentApp.setAccessible(true);
            app = (Application) currentApp.invoke(null);
            return app;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 获取Context，未设置时查找Application
     *
     * @return Context
     */
    public static Context getContext() {
        // Nothing is cached, so while context is null every call repeats the reflective lookup.
        return context == null ? findApplication() : context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }
}
