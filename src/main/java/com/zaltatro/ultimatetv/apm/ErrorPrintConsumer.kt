package com.zaltatro.ultimatetv.apm

import oj.g_2

internal object ErrorPrintConsumer: g_2<Throwable> {
    /**
     * Error callback for uploadKgData; a null throwable is skipped.
     */
    override fun accept(t: Throwable?) {
        t?.printStackTrace()
    }
}
