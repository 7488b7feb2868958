/*
 * Contract for a store addressed by a key set through setKey, with separate release, clear, close
 * and delete operations.
 */
package ktv.player

interface ClosableStore{
    fun release()
    fun setKey(key:String)
    fun clear()
    fun close()
    fun delete()
}
