package com.dalsaria.dbmusic.model.error.user;

import com.dalsaria.dbmusic.model.error.music.TokenExpiredException;

/**
 * A token expiry repeated within a short time; its code 10041 makes the handlers skip the login prompt.
 */
public class NoFinishTokenExpiredException extends TokenExpiredException {

    public NoFinishTokenExpiredException() {
        super(10041);
    }
}
