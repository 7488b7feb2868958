package com.zenderex.logupdate.logcollect;

/**
 * Receives collected log text.
 */
public interface ILogCollect {
    void loadCollect(String log);
}
