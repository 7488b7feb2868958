package com.zaltatro.ultimatetv.apm

import oj.g_2

/**
 * Success callback for uploadKgData; the result is ignored.
 */
internal object NoOpConsumer: g_2<Any> {
    override fun accept( any: Any?) {

    }
}
