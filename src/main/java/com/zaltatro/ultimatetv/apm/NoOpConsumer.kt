/*
 * Accepts and discards any value, for subscriptions whose results are ignored.
 */
package com.zaltatro.ultimatetv.apm

import io.reactivex.functions.Consumer

internal object NoOpConsumer: Consumer<Any> {
    override fun accept( any: Any?) {

    }
}
