/*
 * Error callback for the public-IP request: it swallows the failure, printing the stack trace and
 * message only when debug logging is enabled.
 */
package com.zaltatro.ultimatetv.time

import com.zaltatro.ultimatetv.util.KGLog
import io.reactivex.functions.Consumer

internal object PublicIpErrorHandler : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        if (KGLog.DEBUG) {
            KGLog.printStackTrace("ServerTimeManager", throwable)
            KGLog.d("ServerTimeManager", "getPublicIp, throwable: " + throwable.localizedMessage)
        }
    }
}
