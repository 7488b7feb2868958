/*
 * Keeps a value that starts unset. Reading it before the first assignment throws
 * IllegalStateException naming the property; after that, each read returns the last value set.
 */
package property.delegates

import kotlin.reflect.KProperty

class NotNullProperty<T : Any> : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    public override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
