package app.blur2

import app.select.SelectInstance as f_2
import kotlinx.coroutines.InternalCoroutinesApi

interface e_2<in P, out Q> {

    /**
     * Takes param as input and hands the block a Q result.
     */
    @InternalCoroutinesApi
    fun <R> n(select: f_2<R>, param: P, block: suspend (Q) -> R)
}
