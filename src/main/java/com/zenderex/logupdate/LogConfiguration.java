/*
 * Gathers the app key, app secret and three strategies for collecting, uploading and writing logs
 * through chained setters. init then validates them and hands this configuration, with the
 * context, to the LogLoader singleton's initLog. The fields are public, so they can also be set
 * without the setters; init is synchronized on this configuration instance.
 */
package com.zenderex.logupdate;

import android.content.Context;
import android.text.TextUtils;

import com.zenderex.logupdate.logcollect.ILogCollectStrategy;
import com.zenderex.logupdate.logload.ILogLoadStrategy;
import com.zenderex.logupdate.logwrite.ILogWriteStrategy;

public class LogConfiguration {
    public String appSecret;
    public String appkey;
    public ILogCollectStrategy logCollectStrategy;
    public ILogLoadStrategy logLoadStrategy;
    public ILogWriteStrategy logWriteStrategy;

    /**
     * Private so instances come only from create().
     */
    private LogConfiguration() {
    }

    public static LogConfiguration create() {
        return new LogConfiguration();
    }

    /**
     * Checks in a fixed order and throws NullPointerException for the first missing item: context,
     * appkey, appSecret (null or empty both fail through TextUtils.isEmpty), then the collect,
     * load and write strategies. Only when all pass does it call initLog and return the shared
     * LogLoader.
     */
    public synchronized LogLoader init(Context context) {
        LogLoader logLoader;
        if (context == null) {
            NullPointerException nullPointerException = new NullPointerException("context 必须有");
            throw nullPointerException;
        } else if (TextUtils.isEmpty(this.appkey)) {
            NullPointerException nullPointerException2 = new NullPointerException("appkey 不能为空！！！");
            throw nullPointerException2;
        } else if (TextUtils.isEmpty(this.appSecret)) {
            NullPointerException nullPointerException3 = new NullPointerException("appSecret 不能为空！！！");
            throw nullPointerException3;
        } else if (this.logCollectStrategy == null) {
            NullPointerException nullPointerException4 = new NullPointerException("日志收集的策略必须有一个");
            throw nullPointerException4;
        } else if (this.logLoadStrategy == null) {
            NullPointerException nullPointerException5 = new NullPointerException("日志上报的策略必须有一个");
            throw nullPointerException5;
        } else if (this.logWriteStrategy == null) {
            NullPointerException nullPointerException6 = new NullPointerException("日志写入的策略必须有一个");
            throw nullPointerException6;
        } else {
            logLoader = LogLoader.getInstance();
            // Passes this object itself rather than a copy, so later changes to its public fields
            // are visible to whatever LogLoader keeps.
            logLoader.initLog(context, this);
        }
        return logLoader;
    }

    public LogConfiguration setAppSecret(String app_secret) {
        this.appSecret = app_secret;
        return this;
    }

    public LogConfiguration setAppkey(String app_key) {
        this.appkey = app_key;
        return this;
    }

    public LogConfiguration setLogCollectStrategy(ILogCollectStrategy logCollectStrategy) {
        this.logCollectStrategy = logCollectStrategy;
        return this;
    }

    public LogConfiguration setLogLoadStrategy(ILogLoadStrategy logLoadStrategy) {
        this.logLoadStrategy = logLoadStrategy;
        return this;
    }

    public LogConfiguration setLogWriteStrategy(ILogWriteStrategy logWriteStrategy) {
        this.logWriteStrategy = logWriteStrategy;
        return this;
    }
}
