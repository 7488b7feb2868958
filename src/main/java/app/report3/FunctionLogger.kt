/*
 * Accepts a function name string and returns without recording it.
 */
package app.report3

object FunctionLogger {
    @JvmStatic
    fun logFunction(function: String) {
    }
}
