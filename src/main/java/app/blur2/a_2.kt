package app.blur2

import kotlinx.coroutines.ExperimentalCoroutinesApi

interface a_2<in R> {
    fun <P, Q> e_2<P, Q>.b(param: P, block: suspend (Q) -> R)

    /**
     * Shorthand for b with a null param when P is nullable.
     */
    fun <P, Q> e_2<P?, Q>.f(block: suspend (Q) -> R) = b(null, block)

    fun c_2.q(block: suspend () -> R)

    @ExperimentalCoroutinesApi
    fun t(timeMillis: Long, block: suspend () -> R)

    fun <Q> d_2<Q>.x(block: suspend (Q) -> R)
}
