package com.dalsaria.dbmusic.model.error.user;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class NotFoundUserException extends RxCompatException {

    public NotFoundUserException() {
        super(1001, "找不到用户，请重新登录");
    }
}
