package property.delegates

import kotlin.SinceKotlin
import kotlin.reflect.KProperty

/**
 * Supplies a value of type [D] for a property of an object of type [T].
 */
@SinceKotlin("1.4")
interface ReadOnlyDelegate<in T, out D> {
    /**
     * Returns the value of the property for the given object.
     * @param thisRef the object for which the value is requested.
     * @param property the metadata for the property.
     * @return the property value.
     */
    public operator fun getValue(thisRef: T, property: KProperty<*>): D
}
