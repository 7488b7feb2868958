package com.dalsaria.dbmusic.model.error;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * The device clock is off, so signed requests are refused; code 1017 is the one the KTV page shows as a clock hint.
 */
public class TimeException extends RxCompatException {

    public TimeException() {
        super(1017, "请您校正您设备的系统时间");
    }
}
