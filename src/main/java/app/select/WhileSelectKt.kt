package app.select

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.select

/**
 * 循环
 * @param builder SelectBuilder<Boolean>.() -> Unit
 */
@ExperimentalCoroutinesApi
suspend inline fun whileSelect(crossinline builder: SelectBuilder<Boolean>.() -> Unit): Unit {
    // Repeats a fresh select, running the builder again each round, until the selected clause
    // returns false.
    while (select<Boolean> { builder() }) {
        // nothing, just wait for completion of the select
    }
}
