/*
 * Checked exception whose fixed message says the SDK was not initialized.
 */
package com.zenderex.dbmusic.ultimatetv.exception;

public class NoInitException extends Exception {
    public NoInitException() {
        super("没有初始化SDK");
    }
}
