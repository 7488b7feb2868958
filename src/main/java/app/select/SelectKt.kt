package app.select

import atomic.Symbol
import coroutines.toDelayMillis
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * These markers are compared by identity, so the label text is only a name for debugging.
 */
internal val notSelected = Symbol("NOT_SELECTED")
internal val alreadySelected = Symbol("ALREADY_SELECTED")
internal val undecided = Symbol("UNDECIDED")
internal val resumed = Symbol("RESUMED")

private val idCounter = SelectIdCounter()

/**
 * Waits until one of the clauses registered in [builder] is selected and returns its result.
 * Clauses are tried in the order in which they were registered.
 */
suspend inline fun <R> select(crossinline builder: SelectBuilder<R>.() -> Unit): R = suspendCoroutineUninterceptedOrReturn { uCont ->
    val impl = SelectImplementation(uCont)
    // A clause registration that throws goes to handleException instead of leaving this block, so
    // getResult below always runs.
    try {
        impl.builder()
    } catch (e: Throwable) {
        impl.handleException(e)
    }
    impl.getResult()
}

/**
 * Registers a clause that is selected once [timeout] has passed.
 */
@ExperimentalCoroutinesApi
fun <R> SelectBuilder<R>.onTimeout(timeout: Long, block: suspend () -> R): Unit =
    selectTimeout(toDelayMillis(timeout), block)
