/*
 * Base Application that keeps a static reference to itself and turns the lerad.service.test
 * broadcast into a call to the onTestModeChange hook. The receiver is registered in
 * attachBaseContext, which runs before onCreate, but instance is set only in onCreate, so
 * getInstance returns null until onCreate has run. onTerminate unregisters the receiver when one
 * exists.
 */
package com.dalsaria.lerad.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.dalsaria.lerad.util.TextUtil;

/**
 * api 应用
 * 所有持有 Adk 的应用应或继承本类，否则将无法响应测试服务启动等机制
 */
public abstract class LeradApiApplication extends Application {
    public static LeradApiApplication instance;
    public ServiceObserveReceiver serviceObserveReceiver;

    public static LeradApiApplication getInstance() {
        return instance;
    }

    private void registerServiceReceiver() {
        serviceObserveReceiver = new ServiceObserveReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("lerad.service.test");
        registerReceiver(serviceObserveReceiver, filter);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Registration must follow super.attachBaseContext, because registerReceiver on the
        // application hands off to the base context that this call sets.
        registerServiceReceiver();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (serviceObserveReceiver != null) {
            unregisterReceiver(serviceObserveReceiver);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    private void doServiceTest(boolean isTestMode) {
        onTestModeChange(isTestMode);
    }

    public void onTestModeChange(boolean isTestMode) {

    }

    @Deprecated
    public abstract void onEtnaServiceStarted(@NonNull String oss);

    /**
     * The class is inner, not static, so it can reach the outer application's private
     * doServiceTest.
     */
    public class ServiceObserveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtil.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "lerad.service.test":
                    // A missing extra counts as false, which leaves test mode off.
                    boolean isTestMode = intent.getBooleanExtra("key_test_is_test_mode", false);
                    doServiceTest(isTestMode);
                    break;
            }
        }
    }
}
