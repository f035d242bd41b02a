/*
 * Base Epoxy holder that keeps the item view given to bindView and lets subclasses declare child
 * views as delegated properties looked up by ID. Each delegate calls findViewById on its first
 * read and caches the result, so these properties must not be read before bindView has run. A
 * missing ID throws an error naming the ID and the property.
 */
package com.meltatra.radarspoint.util

import android.view.View
import androidx.annotation.IdRes
import com.airbnb.epoxy.EpoxyHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class KotlinEpoxyHolder : EpoxyHolder() {
    private lateinit var view: View

    override fun bindView(itemView: View) {
        view = itemView
    }

    protected fun <V : View> bind(@IdRes id: Int): ReadOnlyProperty<KotlinEpoxyHolder, V> =
        Lazy { holder, property ->
            holder.view.findViewById<V>(id) ?: error("View ID $id for '${property.name}' not found.")
        }

    private class Lazy<V : View>(
        private val initializer: (KotlinEpoxyHolder, KProperty<*>) -> V
    ) : ReadOnlyProperty<KotlinEpoxyHolder, V> {
        /**
         * EMPTY marks "not looked up yet", so the lookup runs once and later reads return the
         * cached view.
         */
        private var value: Any? = EMPTY

        @Suppress("UNCHECKED_CAST") // always correct type or else
        override fun getValue(thisRef: KotlinEpoxyHolder, property: KProperty<*>): V {
            if (value == EMPTY) {
                value = initializer(thisRef, property)
            }
            return value as V
        }

        private object EMPTY
    }
}
