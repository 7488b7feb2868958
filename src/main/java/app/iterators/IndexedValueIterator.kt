package app.iterators

/**
 * Wraps [iterator] and pairs each element with its position, counting from 0.
 */
internal class IndexedValueIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index = 0

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): IndexedValue<T> {
        // The count must not wrap around past Int.MAX_VALUE.
        if (index < 0) throw ArithmeticException("Index overflow has happened.")
        return IndexedValue(index++, iterator.next())
    }
}
