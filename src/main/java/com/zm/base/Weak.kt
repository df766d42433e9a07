package com.zm.base

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that holds its value through a WeakReference, so the holder never keeps it
 * alive.
 */
class Weak<T : Any> : ReadWriteProperty<Any?, T> {

    private var reference: WeakReference<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        checkNotNull(reference?.get()) { "${property.name} is not set" }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        reference = WeakReference(value)
    }
}
