/*
 * Registration failure for user info, with code 1020 and a fixed message asking the user to
 * activate again.
 */
package com.dalsaria.dbmusic.model.error.user;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class UserInfoRegisterException extends RxCompatException {
    public UserInfoRegisterException() {
        super(1020, "请尝试重新激活");
    }
}
