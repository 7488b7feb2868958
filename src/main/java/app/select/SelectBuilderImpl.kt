package app.select

import kotlin.coroutines.Continuation

/**
 * [SelectBuilder] that collects its clauses first and registers them in random order.
 */
@PublishedApi
internal class SelectBuilderImpl<in R>(
    uCont: Continuation<in R>
) : SelectBuilder<R> {
    val instance: SelectImplementation<R> = SelectImplementation(uCont)

    // Registration actions, run in random order by [runSelect].
    val clauses = ArrayList<() -> Unit>()

    /**
     * Registers the collected clauses in random order unless a clause is already selected,
     * then returns the result of the selection.
     */
    @PublishedApi
    internal fun runSelect(): Any? {
        // Nothing is registered when the instance is already selected.
        if (!instance.isSelected()) {
            try {
                // Shuffling in place is what makes the choice unbiased, and it also reorders the
                // list itself.
                clauses.shuffle()
                for (it in clauses) it()
            } catch (e: Throwable) {
                // A throwing registration skips the remaining clauses. The error goes to the
                // instance, and getResult still runs.
                instance.handleException(e)
            }
        }
        return instance.getResult()
    }

    @PublishedApi
    internal fun failWith(e: Throwable) {
        instance.handleException(e)
    }

    override fun <P, Q> ParamSelectClause<P, Q>.selectWithParam(
        param: P,
        block: suspend (Q) -> R
    ) {
        // Each clause method only queues a lambda, and runSelect does the actual registration
        // later.
        clauses.add { registerSelectParam(instance, param, block) }
    }

    override fun SelectRegistrar.selectDefault(
        block: suspend () -> R
    ) {
        clauses.add { registerSelect(instance, block) }
    }

    override fun selectTimeout(timeMillis: Long, block: suspend () -> R) {
        clauses.add { instance.selectTimeout(timeMillis, block) }
    }

    override fun <Q> ChannelSelectClause<Q>.selectFlow(block: suspend (Q) -> R) {
        clauses.add { registerSelectWith(instance, block) }
    }
}
