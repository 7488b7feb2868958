package app.select

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Like [select], but the clauses registered in [builder] are tried in random order.
 */
suspend inline fun <R> selectUnbiased(crossinline builder: SelectBuilder<R>.() -> Unit): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val impl = SelectBuilderImpl(uCont)
        // Failures while collecting clauses go to failWith, and runSelect still runs afterwards to
        // produce the outcome.
        try {
            impl.builder()
        } catch (e: Throwable) {
            impl.failWith(e)
        }
        impl.runSelect()
    }
