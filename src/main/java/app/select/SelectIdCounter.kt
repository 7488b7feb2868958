package app.select

import java.util.concurrent.atomic.AtomicLongFieldUpdater

/**
 * Thread-safe generator of increasing identifiers.
 */
class SelectIdCounter {
    /**
     * Must stay a volatile Long because the updater below rejects anything else. Starting at 1,
     * the first nextId() returns 2.
     */
    @Volatile
    private var number: Long = 1

    /**
     * Returns next identifier.
     *
     * This method is thread-safe and can be invoked from any thread.
     */
    fun nextId(): Long = numberUpdater.incrementAndGet(this)

    /**
     * Renaming the field breaks the updater lookup at runtime, not at compile time.
     */
    companion object {
        // Looks the field up by its name "number".
        @JvmField
        val numberUpdater: AtomicLongFieldUpdater<SelectIdCounter> =
            AtomicLongFieldUpdater.newUpdater(SelectIdCounter::class.java, "number")
    }
}
