package property.delegates

import kotlin.reflect.KProperty

/**
 * Contains factory methods for property delegates.
 */
object Delegates {
    /**
     * Returns a delegate for a not-`null` property whose value is assigned after the containing object is created.
     * An attempt to read this property before the value was assigned will throw [IllegalStateException].
     */
    public fun <T : Any> createNotNull(): ReadWriteProperty<Any?, T> = NotNullProperty()

    /**
     * Returns a delegate, that allows to perform some action when the value of this property is assigned.
     *
     * @param initialValue the initial value of the property.
     * @param onChange the callback which is called after the change of the property is made.
     * The value of the property has already been changed when this callback is invoked.
     */
    public inline fun <T> observable(
        initialValue: T,
        crossinline onChange: (property: KProperty<*>, oldValue: T, newValue: T) -> Unit
    ): ReadWriteProperty<Any?, T> =
        object : ObservableProperty<T>(initialValue) {
            // beforeChange keeps its default of true here, so every assignment is stored and
            // reported, even one equal to the old value.
            override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) =
                onChange(property, oldValue, newValue)
        }

    /**
     * Returns a delegate, that allows to intercept and accept or reject the assignments of new property value.
     *
     * @param initialValue the initial value of the property.
     * @param onChange the callback which is called before the change of the property is made. The value of the property
     * hasn't been changed yet, when this callback is invoked.
     * If the callback returns `true` the value of the property is being set to the new value,
     * and if the callback returns `false` the new value is discarded and the property remains its old value.
     */
    public inline fun <T> vetoable(
        initialValue: T,
        crossinline onChange: (property: KProperty<*>, oldValue: T, newValue: T) -> Boolean
    ): ReadWriteProperty<Any?, T> =
        object : ObservableProperty<T>(initialValue) {
            // Returning false keeps the old value and skips afterChange. onChange is crossinline
            // because it is called from inside this object rather than inline.
            override fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean =
                onChange(property, oldValue, newValue)
        }
}
