/*
 * Accepts any value, null included, and returns without using it.
 */
package app.report3

object EmptyConsumer {
    @JvmStatic
    fun consume(value: Any?) {
    }
}
