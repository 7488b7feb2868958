package com.dalsaria.dbmusic.model.error;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * A failed connection (connect, timeout or unknown host); carries the local code -10001.
 */
public class NetErrorException extends RxCompatException {

    public NetErrorException() {
        super(-10001, "网络异常，请连接网络");
    }
}
