/*
 * A singleton holding a mutable search key, exposed statically to Java callers.
 */
package app.report3

import kotlin.jvm.JvmStatic

object SearchKeyStore {

    @JvmStatic
    fun reset() {
    }

    @JvmStatic
    var currentKey: String = ""

}
