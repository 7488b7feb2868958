package app.blur2

import app.select.SelectInstance as f_2
import kotlinx.coroutines.InternalCoroutinesApi

interface c_2 {

    /**
     * The block takes no argument, unlike the d_2 and e_2 forms.
     */
    @InternalCoroutinesApi
    fun <R> s(select: f_2<R>, block: suspend () -> R)
}
