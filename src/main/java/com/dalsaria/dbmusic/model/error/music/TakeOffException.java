package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class TakeOffException extends RxCompatException {

    /**
     * Defaults to true; only the (message, isShow) constructor can set it false.
     */
    public boolean isShowTakeOffByCopyright = true;

    public boolean isShowTakeOffByCopyright() {
        return isShowTakeOffByCopyright;
    }

    public TakeOffException(String message) {
        // The message-only constructors use the code 1300.
        super(1300,
                message);
    }

    /**
     * A take-off with its own code, e.g. 200000 from the KTV biz check.
     */
    public TakeOffException(int code, String message) {
        super(code, message);
    }

    public TakeOffException(String message, boolean isShow) {
        super(1300,
                message);
        isShowTakeOffByCopyright = isShow;
    }

}
