/*
 * Bridges a login-result Consumer into an RxJava Single, emitting the boolean as its success
 * value.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import io.reactivex.SingleEmitter
import callback2.Consumer
class LoginResultCallback(private val emitter: SingleEmitter<Boolean>) : Consumer<Boolean> {
    override fun call(isLogin: Boolean) {
        emitter.onSuccess(isLogin)
    }
}
