/*
 * Builds java.util.concurrent.CancellationException instances and attaches the given cause through
 * initCause.
 */
package coroutine.util

import java.util.concurrent.CancellationException

@SinceKotlin("1.4")
inline fun CancellationException(message: String, cause: Throwable): CancellationException {
    return java.util.concurrent.CancellationException(message).also {
        it.initCause(cause)
    }
}

@SinceKotlin("1.4")
inline fun CancellationException(cause: Throwable?): CancellationException {
    // The message is the cause's toString(), or null when cause is null.
    return java.util.concurrent.CancellationException(cause?.toString()).also {
        it.initCause(cause)
    }
}

@SinceKotlin("1.4")
fun noop(){}
