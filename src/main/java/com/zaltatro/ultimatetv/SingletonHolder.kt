package com.zaltatro.ultimatetv

/**
 * Base of the companion objects that hand out one lazily created instance: the creator runs once,
 * on the first getInstance(), under a lock.
 */
open class SingletonHolder<out T>(creator: () -> T) {
    private var creator: (() -> T)? = creator

    @Volatile
    private var holderInstance: T? = null

    fun getInstance(): T {
        val existing = holderInstance
        if (existing != null) {
            return existing
        }
        return synchronized(this) {
            val again = holderInstance
            if (again != null) {
                again
            } else {
                val created = creator!!()
                holderInstance = created
                creator = null
                created
            }
        }
    }
}
