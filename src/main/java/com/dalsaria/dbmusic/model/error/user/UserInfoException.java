package com.dalsaria.dbmusic.model.error.user;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * The local user no longer matches the server's; answered with a user-info refresh.
 */
public class UserInfoException extends RxCompatException {

    public UserInfoException() {
        super(-1003, " 用户信息不同步，请尝试重新登录");
    }
}
