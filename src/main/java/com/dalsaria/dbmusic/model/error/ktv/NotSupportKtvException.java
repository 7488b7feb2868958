/*
 * Raised when a song cannot be sung as KTV; it has a fixed message and no explicit code.
 */
package com.dalsaria.dbmusic.model.error.ktv;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class NotSupportKtvException extends RxCompatException {
    public NotSupportKtvException() {
        super("该歌曲不支持K歌");
    }
}
