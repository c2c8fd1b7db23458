/*
 * Three checkable labels act as a single-choice selector for a chord group, with the chosen index
 * persisted under "setting_group" and restored on construction. Taps and the initial load both go
 * through selectGroup, which sets check state, colours, the stored preference and the description
 * text together.
 */
package com.synetix.chord.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.synetix.chord.R
import com.synetix.chord.util.StorageUtils
import com.synetix.chord.view.CustomCheckedTextView
import com.synetix.chord.view.CustomTextView

class ChordsGroupChooser @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0
) : AbstractComponent(context, attrs, defStyleAttr) {

    override val resource: Int
        get() = R.layout.component_chords_group_chooser

    override fun initializeView() {
        val chPositions = arrayOf(findViewById<CustomCheckedTextView>(R.id.chck_group_1), findViewById<CustomCheckedTextView>(R.id.chck_group_2), findViewById<CustomCheckedTextView>(R.id.chck_group_3))
        for (i in 0..2) {
            // Each iteration's i is captured by its own lambda, so every label passes its own
            // index.
            chPositions[i].setOnClickListener { selectGroup(chPositions, i) }
        }
        // The restored index also passes through the save inside selectGroup. A value outside 0..2
        // leaves all three labels unchecked and stores nothing.
        selectGroup(chPositions, StorageUtils.loadIntPref("setting_group"))
    }

    private fun selectGroup(chPositions: Array<CustomCheckedTextView>, position: Int) {
        for (i in chPositions.indices) {
            if (i == position) {
                chPositions[i].isChecked = true
                chPositions[i].setTextColor(ContextCompat.getColor(context, R.color.white))
                // Saving happens only in the matching branch, so an out-of-range position writes
                // no preference.
                StorageUtils.saveIntPref("setting_group", i)
            } else {
                chPositions[i].isChecked = false
                chPositions[i].setTextColor(ContextCompat.getColor(context, R.color.color_bb1313))
            }
        }
        val tvChords = findViewById<CustomTextView>(R.id.tv_selected_chords)
        // The description is refreshed only while visible; a hidden view keeps its previous text
        // even after the selection changes.
        if (tvChords.visibility == View.VISIBLE) {
            if (position == 0) {
                tvChords.text = context.getString(R.string.stng_chord_group_0_text)
            } else if (position == 1) {
                tvChords.text = context.getString(R.string.stng_chord_group_1_text)
            } else if (position == 2) {
                tvChords.text = context.getString(R.string.stng_chord_group_2_text)
            }
        }
    }
}
