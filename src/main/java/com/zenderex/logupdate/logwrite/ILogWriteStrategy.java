/*
 * Log writer lifecycle: init with an uploader, start, write lines, push, release.
 */
package com.zenderex.logupdate.logwrite;

public interface ILogWriteStrategy {

    void init(ILogWrite uploadImp);
    void start();
    void write(String log);
    void push();
    void release();
    void tryAgainNow();
}
