package com.solrito.commentsoldkit.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a value, such as a view binding, for the fragment's view and lets it go when that view is
 * destroyed. Set it from onCreateView.
 */
fun <T : Any> Fragment.autoCleaned(): ReadWriteProperty<Fragment, T> {
    // One holder per delegated property, captured by the delegate below.
    var held: T? = null
    return object : ReadWriteProperty<Fragment, T> {
        /**
         * Reading before the first set, or after the view is destroyed, throws with the property's
         * name.
         */
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            held ?: throw IllegalStateException("${property.name} is read outside the fragment's view")

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            held = value
            // Each set observes the current view's lifecycle, so a recreated view gets its own
            // cleanup.
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                // This fires on the view's destroy, not the fragment's, so the value lives exactly
                // as long as each view.
                override fun onDestroy(owner: LifecycleOwner) {
                    held = null
                }
            })
        }
    }
}
