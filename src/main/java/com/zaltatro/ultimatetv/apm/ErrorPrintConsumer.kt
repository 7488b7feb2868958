/*
 * Prints the stack trace of any error it receives and ignores null.
 */
package com.zaltatro.ultimatetv.apm

import io.reactivex.functions.Consumer

internal object ErrorPrintConsumer: Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t?.printStackTrace()
    }
}
