package app.blur2

import app.select.SelectInstance as f_2
import kotlinx.coroutines.InternalCoroutinesApi

interface d_2<out Q> {

    /**
     * The block receives the Q value; out Q allows subtype substitution.
     */
    @InternalCoroutinesApi
    fun <R> K(select: f_2<R>, block: suspend (Q) -> R)
}
