/*
 * An exception whose message is always KEY_ERROR_MSG. Callers attach an accId afterwards through
 * setAccId.
 */
package com.dalsaria.dbmusic.model.error.ktv;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class RecordException extends RxCompatException {
    /**
     * This stays null unless setAccId is called, since the constructor does not take an accId.
     */
    private String accId;
    public static final String KEY_ERROR_MSG = "录音通道异常，请在设置中关闭K歌录音";

    public RecordException() {
        super(KEY_ERROR_MSG);
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }
}
