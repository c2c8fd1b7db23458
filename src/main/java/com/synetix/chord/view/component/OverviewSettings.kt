/*
 * Binds two checkboxes to boolean preferences. Each toggle writes its key at once, and
 * construction restores both stored values.
 */
package com.synetix.chord.view.component

import android.content.Context
import android.util.AttributeSet
import com.synetix.chord.R
import com.synetix.chord.util.StorageUtils
import com.synetix.chord.view.CustomCheckBox

class OverviewSettings @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0
) : AbstractComponent(context, attrs, defStyleAttr) {

    override val resource: Int
        get() = R.layout.component_overview_settings

    override fun initializeView() {
        findViewById<CustomCheckBox>(R.id.chck_show_finger_numbers).setOnCheckedChangeListener { _, isChecked -> StorageUtils.saveBoolPref("settings_show_finger_num", isChecked) }
        findViewById<CustomCheckBox>(R.id.chck_show_strum_tones).setOnCheckedChangeListener { _, isChecked -> StorageUtils.saveBoolPref("settings_show_strum_tone", isChecked) }
        // Restoring runs after the listeners are attached. If setting isChecked notifies them,
        // each stored value is just written back unchanged.
        findViewById<CustomCheckBox>(R.id.chck_show_finger_numbers).isChecked = StorageUtils.loadBoolPref("settings_show_finger_num")
        findViewById<CustomCheckBox>(R.id.chck_show_strum_tones).isChecked = StorageUtils.loadBoolPref("settings_show_strum_tone")
    }
}
