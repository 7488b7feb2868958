package com.zenderex.logupdate.logcollect;

import android.app.Application;

import com.dalsaria.logcollector.LogCatCollector;

/**
 * Collects the app's logcat lines with the app's LogCatCollector and hands each line on. The
 * collector keeps no file of its own: the write strategy stores what it is given.
 */
public class LogcatCollectStrategy implements ILogCollectStrategy {
    private final LogCatCollector collector;

    public LogcatCollectStrategy(Application application) {
        collector = LogCatCollector.getInstance(application).setSaveToFile(false);
    }

    @Override
    public void init(ILogCollect collect) {
        collector.setListener(collect::loadCollect);
    }

    @Override
    public void start() {
        collector.start();
    }

    @Override
    public void stop() {
        collector.stop();
    }
}
