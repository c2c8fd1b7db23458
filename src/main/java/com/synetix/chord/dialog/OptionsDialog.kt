/*
 * Builds a per-chord action menu as a dialog: a header with the chord's root and type, then one
 * tappable row per action. onCreate sets up the untitled, transparent window and header, then
 * calls addOption once per entry. addOption inflates a row, wires its click to run the action and
 * optionally dismiss, and appends it to options_container. Because addOption looks the container
 * up on the dialog, it only works after setContentView has run.
 */
package com.synetix.chord.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import com.synetix.chord.R
import com.synetix.chord.activity.MainActivity
import com.synetix.chord.enums.PageKindEnum
import com.synetix.chord.model.ChordEntity
import com.synetix.chord.util.ChordsPageCreator
import com.synetix.chord.util.Constants
import com.synetix.chord.util.SoundPlayer
import com.synetix.chord.view.CustomCheckedTextView
import com.synetix.chord.view.CustomTextView
import com.synetix.chord.view.CustomToastBuilder

class OptionsDialog(
    private val activity: MainActivity,
    private val chord: ChordEntity,
    private val page: PageKindEnum
) : Dialog(activity) {

    /**
     * Each call appends one row after the earlier ones, so rows appear in the order onCreate adds
     * them; passing dismissOnClick as false keeps the dialog open after the action runs.
     */
    private fun addOption(title: String, action: () -> Unit, dismissOnClick: Boolean = true) {
        val optionItem: View =
            LayoutInflater.from(activity).inflate(R.layout.options_item, null)
        val optionItemTv: CustomCheckedTextView =
            optionItem.findViewById(R.id.tv_options_item_title)
        optionItemTv.text = title
        optionItem.setOnClickListener {
            // The action runs before dismiss, so it still executes while the dialog is showing.
            action()
            if (dismissOnClick) dismiss() }
        findViewById<LinearLayout>(R.id.options_container).addView(optionItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_options)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val titleTv: CustomTextView = findViewById(R.id.tv_options_title_root)
        titleTv.text = Constants.getSharpChordWithFlat(chord.root, false)
        val subtitleTv: CustomTextView = findViewById(R.id.tv_options_title_chord)
        subtitleTv.text = chord.type

        // Not dismissing here lets the sound row be tapped repeatedly without reopening the menu.
        addOption(activity.getString(R.string.play_sound), { SoundPlayer.getInstance().playSound(chord.code) }, false)
        // Add to or remove from favs
        if (activity.chordDao.isInFavs(chord)) {
            // Favourite state is read once, when the dialog is created; the undo callback adds the
            // chord back, reversing this removal.
            addOption(activity.getString(R.string.remove_from_favs), {
                activity.chordDao.removeFromFavs(chord)
                CustomToastBuilder.showToastWithUndo(activity,
                    "'" + chord.name + "' ${activity.getString(R.string.toast_favs_remove)}") { activity.chordDao.addToFavs(chord) }
            })
        } else {
            // Mirror of the removal branch: undo removes the chord that was just added.
            addOption(activity.getString(R.string.add_to_favs), {
                activity.chordDao.addToFavs(chord)
                CustomToastBuilder.showToastWithUndo(activity,
                    "'" + chord.name + "' ${activity.getString(R.string.toast_favs_add)}") { activity.chordDao.removeFromFavs(chord) }
            })
        }
        // Show subsets
        addOption(activity.getString(R.string.show_subsets), {
            // The subsets dialog opens while this one is dismissed by addOption's default.
            SubsetsDialog(activity, chord).show()
        })

        // Show variants and group chords
        if (page.pageNum == 1) {
            addOption(activity.getString(R.string.show_variants), {
                ChordsPageCreator(activity).createAndInitializePage(PageKindEnum.ALTERNATIVES, chord)
            })
            // The row title embeds the chord type, so it reads differently for each chord.
            addOption(activity.getString(R.string.show_all) + " \'" + chord.type + "\' " + activity.getString(R.string.chords), {
                ChordsPageCreator(activity).createAndInitializePage(PageKindEnum.GROUP, chord)
            })
        }
    }
}
