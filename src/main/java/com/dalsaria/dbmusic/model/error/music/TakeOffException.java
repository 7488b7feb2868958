package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class TakeOffException extends RxCompatException {

    /**
     * Defaults to true; only the two-argument constructor can set it false.
     */
    public boolean isShowTakeOffByCopyright = true;

    public boolean isShowTakeOffByCopyright() {
        return isShowTakeOffByCopyright;
    }

    public TakeOffException(String message) {
        // Both constructors use the same code, 1300.
        super(1300,
                message);
    }

    public TakeOffException(String message, boolean isShow) {
        super(1300,
                message);
        isShowTakeOffByCopyright = isShow;
    }

}
