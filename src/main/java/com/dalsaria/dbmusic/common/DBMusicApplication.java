/*
 * Base Application that traces startup timing, installs multidex, initializes shared helpers, and
 * reacts to the app moving between foreground and background. Subclasses supply the debug and log
 * flags that onCreate passes to InitHelper. AppStatusUtils calls onForeground and onBackground
 * once onCreate has registered this instance. On background, a config flag chooses between killing
 * the process and only handling playback. Memory trims at or above the running-low level notify
 * AuthSdk on a worker thread, and both startActivity overrides swallow launch exceptions.
 */
package com.dalsaria.dbmusic.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.lanvezo.ott.auth.AuthSdk;
import com.bytedance.boost_multidex.BoostMultiDex;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.common.helper.statistic.DataAnalyzeHelper;
import com.dalsaria.dbmusic.common.widget.MMusicPlayView;
import com.dalsaria.dbmusic.model.play.ui.AbsSongPlayBusinessActivity;
import com.dalsaria.floatwindow.FloatingView;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.AppStatusUtils;
import com.dalsaria.utils.PreferenceUtils;
import com.efs.sdk.launch.LaunchManager;

import app.core2.AppConfigManager;
import app.core2.DeviceInfo2;

import app.flow.InitHelper;

import player.PlayerManager;

import config.ConfigManager;

public abstract class DBMusicApplication extends Application implements AppStatusUtils.OnAppStatusChangedListener {

    @Override
    public void attachBaseContext(Context base) {
        // The traced span opens with true here and closes with false at the end, so it covers both
        // the base attach and the dex install.
        LaunchManager.onTraceApp(this, "app_attachBaseContext", true);
        super.attachBaseContext(base);
        // Channel "znds" uses the AndroidX MultiDex installer, and every other channel uses
        // BoostMultiDex; either one runs only after super.attachBaseContext has attached the base
        // context.
        if (ConfigManager.getInstance().isChannel("znds")) {
            MultiDex.install(base);
        } else {
            BoostMultiDex.install(base);
        }
        LaunchManager.onTraceApp(this, "app_attachBaseContext", false);
    }

    @Override
    public void onCreate() {
        LaunchManager.onTraceApp(this, "app_onCreate", true);
        super.onCreate();

        //设置rxjava线程池定时清理的周期
        System.setProperty("rx2.purge-period-seconds", "3600");

        // Registering here is what makes onForeground and onBackground get called for this
        // instance.
        AppStatusUtils.register(this);
        InitHelper.init(this, isDebug(), isLogEnabled());

        AppContext.init(this);
        // The stored flag defaults to false; only a stored true marks the agreement as accepted,
        // and a false value never clears it.
        if ((boolean) PreferenceUtils.get(this, "kugou_protocol", false)) {
            DeviceInfo2.getInstance().setUserAgreementAccepted(true);
        }
        LaunchManager.onTraceApp(this, "app_onCreate", false);
    }

    @Override
    public void onForeground(Activity activity) {
        XLog.d("---------->onForeground");
        // Only when the floating window currently holds an MMusicPlayView is it told to
        // switchSong; any other floating view is left alone.
        if (FloatingView.get().getView() instanceof MMusicPlayView) {
            ((MMusicPlayView) FloatingView.get().getView()).switchSong();
        }
    }

    @Override
    public void onBackground(Activity activity) {
        DataAnalyzeHelper.onAppBackground();
        XLog.d("---------->onBackground");
        if (ConfigManager.getInstance().onBackgroundExitApp()) {//回到后台就销毁进程
            AppConfigManager.getInstance().exitAndKillProcess();
        } else {//回到后台就仅仅销毁播放器
            // If a song-play screen is on top, playback is paused only when it is playing, and the
            // player is kept; on any other screen the player is stopped when idle.
            if (ActivityUtils.getTopActivity() instanceof AbsSongPlayBusinessActivity) {
                if (PlayerManager.getInstance().isPlaying()) {
                    PlayerManager.getInstance().pause();
                }
            } else {
                AppConfigManager.getInstance().stopPlayerIfIdle();
            }
        }
    }

    /**
     * Read once in onCreate, together with isLogEnabled, and passed to InitHelper.init.
     */
    public abstract boolean isDebug();

    public abstract boolean isLogEnabled();

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        // Levels at or above TRIM_MEMORY_RUNNING_LOW, such as TRIM_MEMORY_UI_HIDDEN, trigger the
        // call; lower levels such as TRIM_MEMORY_RUNNING_MODERATE do nothing.
        if (level >= TRIM_MEMORY_RUNNING_LOW) {
            // Each qualifying trim starts a new thread so AuthSdk.appEnd runs off the main thread;
            // its exceptions are logged and never reach the caller.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AuthSdk.appEnd(level);
                    } catch (Exception e) {
                        Log.e("onTrimMemory", "AuthSdk.appEnd", e);
                    }
                }
            }).start();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // A failed launch, for example an ActivityNotFoundException, is printed and swallowed, so
        // the caller continues without any activity having started.
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Same swallowing as the single-argument variant, for launches that carry options.
        try {
            super.startActivity(intent, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
