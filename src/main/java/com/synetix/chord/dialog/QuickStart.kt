/*
 * Runs a step-by-step quick start dialog that shows one of four views at a time and moves forward
 * with a Next button. pageShown counts the current step, and setPage makes only the matching view
 * in qsViews visible. On the last step setPage relabels the button to finish. One step past the
 * end, it saves the "quick_start_shown" preference and dismisses. Tapping the note text ends the
 * tour early the same way and then opens SettingsDialog.
 */
package com.synetix.chord.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import android.view.Window
import android.widget.TextView
import com.synetix.chord.R
import com.synetix.chord.util.StorageUtils
import com.synetix.chord.view.CustomTextView
import com.synetix.chord.view.component.ChordsGroupChooser
import com.synetix.chord.view.component.OverviewSettings
import com.synetix.chord.view.component.RightPageSettings

class QuickStart(context: Context) : Dialog(context) {

    /**
     * Array order is step order: index 0 is the group chooser and index 3 is the note.
     */
    private lateinit var qsViews: Array<View>
    /**
     * setPage is first called on the first Next tap, which makes pageShown 1, so nothing here sets
     * visibility for step 0.
     */
    private var pageShown: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_quick_start)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val groupChooser : ChordsGroupChooser = findViewById(R.id.cmp_chords_group_chooser)
        val overviewSettings : OverviewSettings = findViewById(R.id.cmp_overview)
        val rightPageSettings : RightPageSettings = findViewById(R.id.cmp_right_page_settings)
        val qsNote : View = findViewById(R.id.qs_note)
        qsViews = arrayOf(groupChooser, overviewSettings, rightPageSettings, qsNote)

        findViewById<CustomTextView>(R.id.btn_qs_next).setOnClickListener {
            pageShown += 1
            setPage(pageShown)
        }
        initializeNotePage()
    }

    private fun setPage(pageNumber: Int) {
        // With four views: pageNumber 3 shows the note and sets the finish label, and pageNumber 4
        // saves the preference and returns before the loop.
        if (pageNumber == qsViews.size - 1) {
            val nextBtn : CustomTextView = findViewById(R.id.btn_qs_next)
            nextBtn.text = context.getString(R.string.qs_finish)
        }
        if (pageNumber == qsViews.size) {
            StorageUtils.saveBoolPref("quick_start_shown", true)
            dismiss()
            return
        }
        for (pageIndex : Int in qsViews.indices) {
            if (pageIndex == pageNumber) {
                qsViews[pageIndex].visibility = View.VISIBLE
            } else {
                // INVISIBLE hides a view but keeps its layout space, so the dialog size does not
                // change between steps.
                qsViews[pageIndex].visibility = View.INVISIBLE
            }
        }
    }

    private fun initializeNotePage() {
        val spannableStringBuilder : SpannableStringBuilder = SpannableStringBuilder(context.getString(R.string.qs_note))
        val iconBitmap : Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_action_settings_green)
        // The icon is scaled to 50 by 50 pixels without filtering before it goes into the span.
        val iconBitmapScaled = Bitmap.createScaledBitmap(iconBitmap, 50,  50, false)
        val startIndex = 43
        // The span draws the icon in place of the single character at index 43 of qs_note, so any
        // change to that string must keep the index valid.
        spannableStringBuilder.setSpan(ImageSpan(context, iconBitmapScaled), startIndex, startIndex+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        findViewById<CustomTextView>(R.id.tv_qs_note).setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
        findViewById<CustomTextView>(R.id.tv_qs_note).setOnClickListener {
            StorageUtils.saveBoolPref("quick_start_shown", true)
            dismiss()
            SettingsDialog(context).show()
        }
    }
}
