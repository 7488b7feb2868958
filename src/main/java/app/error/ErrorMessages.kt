/*
 * A lookup table maps each numeric error code to its message and hands the message to a
 * caller-supplied callback. The companion's initializer fills the table once, and deliverMessage
 * only reads it afterwards.
 */
package app.error

import android.util.SparseArray

class ErrorMessages {
    companion object Lookup {
        /**
         * The keys are primitive Int codes, so no boxing is needed; 20 is only the starting
         * capacity for the 18 entries.
         */
        private val messages = SparseArray<String>(20)

        /**
         * This runs once, on first access to the companion, so a new pair is never found by
         * deliverMessage unless it is also put here.
         */
        init {
            messages.put(errorCode1.first, errorCode1.second)
            messages.put(errorCode2.first, errorCode2.second)
            messages.put(errorCode3.first, errorCode3.second)
            messages.put(errorCode4.first, errorCode4.second)
            messages.put(errorCode5.first, errorCode5.second)
            messages.put(errorCode6.first, errorCode6.second)
            messages.put(errorCode7.first, errorCode7.second)
            messages.put(errorCode8.first, errorCode8.second)
            messages.put(errorCode9.first, errorCode9.second)
            messages.put(errorCode10.first, errorCode10.second)
            messages.put(errorCode12.first, errorCode12.second)
            messages.put(errorCode13.first, errorCode13.second)
            messages.put(errorCode14.first, errorCode14.second)
            messages.put(errorCode15.first, errorCode15.second)
            messages.put(errorCode16.first, errorCode16.second)
            messages.put(errorCode17.first, errorCode17.second)
            messages.put(errorCode18.first, errorCode18.second)
            messages.put(errorCode19.first, errorCode19.second)
        }

        // Passes the message for the given code to the callback, if both exist.
        fun deliverMessage(code: Int, callback: ((String) -> Unit)? = null) {
            // SparseArray returns null for an absent key, so a code such as 0 or 11 reaches
            // neither the callback nor an exception.
            val errorMessage = messages[code]
            if (errorMessage != null && callback != null) {
                callback(errorMessage)
            }
        }
    }
}
