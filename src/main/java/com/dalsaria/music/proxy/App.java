/*
 * Application subclass that logs its start time, runs the parent setup before
 * AppInitializer.init(), and reports logging and debug as disabled.
 */
package com.dalsaria.music.proxy;

import android.util.Log;

import com.dalsaria.dbmusic.common.DBMusicApplication;

import hd.AppInitializer;

public class App extends DBMusicApplication {

    @Override
    public void onCreate() {
        Log.d("musicStart","App onCreate time:"+System.currentTimeMillis());
        super.onCreate();
        // Runs after super.onCreate(), so the parent setup is finished first.
        AppInitializer.init();
    }


    @Override
    public boolean isLogEnabled() {
        return false;
    }


    @Override
    public boolean isDebug() {
        return false;
    }

}
