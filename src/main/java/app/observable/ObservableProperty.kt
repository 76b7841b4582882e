/*
 * Holds one value behind a read/write delegate. Subclasses can veto a write through beforeChange,
 * which accepts every write unless overridden, and react afterwards through afterChange, which
 * receives the old and new values.
 */
package app.observable

import kotlin.reflect.KProperty

abstract class ObservableProperty(initialValue: Any?) : ReadWriteDelegate {

    private var value: Any? = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val oldValue = this.value
        // A false result leaves the stored value untouched and skips afterChange.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    abstract fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?)

    open fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean {
        return true
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
