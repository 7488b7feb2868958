/*
 * Implements every ILogWriteStrategy method as an empty no-op, so a subclass overrides only the
 * steps it needs.
 */
package com.zenderex.logupdate.logwrite;

public class DefaultLogWriteStrategy implements ILogWriteStrategy {
    @Override
    public void init(ILogWrite upLoadImp) {

    }

    @Override
    public void start() {

    }

    @Override
    public void write(String log) {

    }

    @Override
    public void push() {

    }

    @Override
    public void release() {

    }

    @Override
    public void tryAgainNow() {

    }
}
