@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.io

import java.io.Closeable
import kotlin.internal.InlineOnly
import kotlin.internal.apiVersionIsAtLeast

/**
 * Closes this [Closeable], suppressing possible exceptions or adding them as suppressed to our [cause] exception.
 *
 * This call is equivalent to:
 * ```
 * if (cause == null) close()
 * else {
 *     try {
 *         close()
 *     }
 *     catch (closeException: Throwable) {
 *         cause.addSuppressed(closeException)
 *     }
 * }
 * ```
 *
 * @param cause exception thrown by main logic, could be `null` if completed normally.
 */
@PublishedApi
@SinceKotlin("1.1")
internal fun Closeable?.closeFinally(cause: Throwable?) = when {
    // A null resource has nothing to close.
    this == null -> {
    }
    // With no earlier failure, an exception from close reaches the caller.
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}


@InlineOnly
inline fun <T : Closeable?, R> T.use(block: (T) -> R): R {
    // Keeps the block's failure so the finally step can decide how close errors are handled.
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        exception = e
        throw e
    } finally {
        when {
            // On API 1.1 or later, close failures are added as suppressed to the block's
            // exception.
            apiVersionIsAtLeast(1, 1, 0) -> this.closeFinally(exception)
            this == null -> {
            }
            exception == null -> close()
            else ->
                try {
                    close()
                } catch (closeException: Throwable) {
                    // the exception from block is rethrown instead
                }
        }
    }
}
