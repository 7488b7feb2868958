package app.iterators

/**
 * Performs the given [operation] on each element.
 */
inline fun <T> Iterator<T>.forEach(operation: (T) -> Unit) {
    // Consumes the iterator; a later call on the same iterator finds it exhausted.
    while (hasNext()) operation(next())
}

/**
 * Returns this iterator itself, typed as an [Iterator] of [T].
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> Iterator<out T>.asIterator(): Iterator<T> {
    // Only the static type changes; no copy or wrapper is made.
    @Suppress("UNCHECKED_CAST")
    return this as Iterator<T>
}

/**
 * Returns an iterator that returns the indexed values of the original iterator.
 */
fun <T> Iterator<T>.withIndex(): Iterator<IndexedValue<T>> = IndexedValueIterator(this)
