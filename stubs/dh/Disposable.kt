// Stand-in for the key/value cache library's store: one SharedPreferences file per name.
package dh

import android.content.Context

class Disposable(context: Context, name: String) : CacheAccessor {
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    override fun getString(key: String): String? = prefs.getString(key, null)

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
