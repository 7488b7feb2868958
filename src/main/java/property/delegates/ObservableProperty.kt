package property.delegates

import kotlin.reflect.KProperty

/**
 * The base class for the property delegates that can intercept property changes.
 *
 * @param initialValue the initial value of the property.
 */
abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    private var value = initialValue

    /**
     * The callback which is called after the change of the property is made. The value of the property
     * has already been changed when this callback is invoked.
     *
     * @param property the metadata for the property.
     * @param oldValue the property value before the change.
     * @param newValue the property value after the change.
     */
    public open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}

    /**
     * The callback which is called before the change of the property is made. The value of the property
     * hasn't been changed yet, when this callback is invoked.
     * Returns `true` if the value of the property can be changed to the new value,
     * or `false` if the value of the property should be left unchanged.
     *
     * @param property the metadata for the property.
     * @param oldValue the current property value.
     * @param newValue the new value to be assigned to the property.
     */
    public open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    /**
     * Returns the value of the property for the given object.
     * @param thisRef the object for which the value is requested.
     * @param property the metadata for the property.
     * @return the property value.
     */
    public override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    /**
     * Sets the value of the property for the given object.
     * @param thisRef the object for which the value is requested.
     * @param property the metadata for the property.
     * @param value the value to set.
     */
    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        // Capture the old value once so that both hooks see the same old value.
        val oldValue = this.value
        // A veto returns before storing, so afterChange never runs for a rejected value.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        // Store before afterChange so a read of the property inside that callback sees the new
        // value.
        this.value = value
        afterChange(property, oldValue, value)
    }
}
