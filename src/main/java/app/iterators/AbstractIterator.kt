package app.iterators

/**
 * A base class to simplify implementing iterators so that implementations only have to implement [computeNext]
 * to implement the iterator, calling [done] when the iteration is complete.
 */
abstract class AbstractIterator<T> : Iterator<T> {
    /**
     * Holds the value set by setNext until next returns it.
     */
    private var nextValue: T? = null
    private var state = State.NotReady

    /**
     * Computes the next item in the iterator.
     *
     * This callback method should call one of these two methods:
     *
     * [setNext] with the next value of the iteration
     * [done] to indicate there are no more elements
     *
     * Failure to call either method will result in the iteration terminating with a failed state
     */
    protected abstract fun computeNext(): Unit

    /**
     * Sets the next value in the iteration, called from the [computeNext] function
     */
    protected fun setNext(value: T) {
        nextValue = value
        state = State.Ready
    }

    /**
     * Sets the state to done so that the iteration terminates, called from the [computeNext] function
     */
    protected fun done() {
        state = State.Done
    }

    override fun hasNext(): Boolean {
        // Once failed, every later hasNext or next call throws IllegalArgumentException.
        require(state != State.Failed)
        return when (state) {
            State.Done -> false
            State.Ready -> true
            else -> tryToComputeNext()
        }
    }

    private fun tryToComputeNext(): Boolean {
        // Marked Failed before computeNext, so a callback that calls neither setNext nor done
        // leaves the iterator failed.
        state = State.Failed
        computeNext()
        return state == State.Ready
    }

    override fun next(): T {
        @Suppress("UNCHECKED_CAST")
        if (!hasNext()) throw NoSuchElementException()
        // Resetting to NotReady makes the following hasNext call compute a fresh value.
        state = State.NotReady
        return nextValue as T
    }
}

private enum class State {
    Ready,
    NotReady,
    Done,
    Failed
}
