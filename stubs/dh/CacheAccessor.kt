// Stand-in for the key/value cache library's accessor interface (the members its callers use).
package dh

interface CacheAccessor {
    fun putString(key: String, value: String)
    fun getString(key: String): String?
    fun remove(key: String)
}
