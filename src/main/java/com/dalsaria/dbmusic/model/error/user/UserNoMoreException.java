package com.dalsaria.dbmusic.model.error.user;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class UserNoMoreException extends RxCompatException {

    public UserNoMoreException() {
        super(1604, "没有更多的用户");
    }
}
