package com.dalsaria.dbmusic.model.error;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * A runtime permission the step needs was not granted.
 */
public class NoPermissionException extends RxCompatException {

    public NoPermissionException() {
        super("权限申请失败");
    }

    public NoPermissionException(String message) {
        super(message);
    }
}
