/*
 * Base for compound views that inflates the subclass's layout into itself during construction,
 * then calls initializeView so subclasses can look up their children immediately.
 */
package com.synetix.chord.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

abstract class AbstractComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(resource, this, true)
        initializeView()
    }

    /**
     * Read inside the base constructor, before subclass fields are initialised, so it must not
     * depend on subclass state.
     */
    abstract val resource: Int
    abstract fun initializeView()
}
