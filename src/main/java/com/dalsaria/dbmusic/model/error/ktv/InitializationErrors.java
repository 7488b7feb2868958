/*
 * KTV initialization failure, raised with a fixed message and no explicit code.
 */
package com.dalsaria.dbmusic.model.error.ktv;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class InitializationErrors extends RxCompatException {


    public InitializationErrors() {
        super("初始化失败");
    }
}
