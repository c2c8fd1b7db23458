/*
 * Shows a dialog that lists the subsets of one chord, headed by the chord's root and type.
 * onCreate loads the layout, fills the heading, asks the activity's chordDao for the subsets and
 * adds them to a list adapter. It then shows either the list or a placeholder for no results,
 * depending on whether the adapter ended up empty.
 */
package com.synetix.chord.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ListView
import android.widget.RelativeLayout
import com.synetix.chord.R
import com.synetix.chord.activity.MainActivity
import com.synetix.chord.adapter.ChordsAdapter
import com.synetix.chord.enums.PageKindEnum
import com.synetix.chord.model.ChordEntity
import com.synetix.chord.util.Constants
import com.synetix.chord.view.CustomTextView
import java.util.ArrayList

class SubsetsDialog(private val activity: MainActivity, private val chord: ChordEntity) : Dialog(activity) {

    /**
     * Created with an empty list when the dialog is constructed; it is only filled in onCreate.
     */
    private val adapter = ChordsAdapter(activity, R.layout.chord_adapter_item_dark, ArrayList<ChordEntity>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_subsets)
        adapter.setScreen(PageKindEnum.SUBSETS)
        this.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        findViewById<CustomTextView>(R.id.tv_options_title_root).text = Constants.getSharpChordWithFlat(chord.root, false)
        findViewById<CustomTextView>(R.id.tv_options_title_chord).text = chord.type
        adapter.setScreen(PageKindEnum.SUBSETS)
        findViewById<ListView>(R.id.lv_subsets).adapter = adapter
        // The call returns the subsets directly, so the list is complete before the empty check
        // below.
        val subsets = activity.chordDao.findAllSubsets(chord)
        adapter.addAllChords(subsets)
        // When no subsets are found, the list is removed from the layout and the no-items
        // placeholder is shown instead.
        if (adapter.isEmpty) {
            findViewById<ListView>(R.id.lv_subsets).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.no_items).visibility = View.VISIBLE
        } else {
            findViewById<ListView>(R.id.lv_subsets).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.no_items).visibility = View.GONE
        }
    }
}
