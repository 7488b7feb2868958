package com.zenderex.logupdate.logcollect;

/**
 * Collects log text (e.g. from logcat) and passes it on.
 */
public interface ILogCollectStrategy {
    void init(ILogCollect collect);

    void start();

    void stop();
}
