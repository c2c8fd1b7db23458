/*
 * Two clickable rows form a toggle between favourites and search for the right page, with the
 * choice stored as an enum name under "settings_right_page". Clicks and the initial restore both
 * pass through selectRightPage, which restyles both rows and persists the selection. Styling
 * builds drawable names at runtime, so each row needs an icon view at child 0 and a TextView at
 * child 1.
 */
package com.synetix.chord.view.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synetix.chord.R
import com.synetix.chord.enums.RightPageSetting
import com.synetix.chord.util.StorageUtils

class RightPageSettings @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0
) : AbstractComponent(context, attrs, defStyleAttr) {

    override val resource: Int
        get() = R.layout.component_right_page_settings

    override fun initializeView() {
        findViewById<LinearLayout>(R.id.chck_favs).setOnClickListener {
            selectRightPage(RightPageSetting.FAVS)
        }
        findViewById<LinearLayout>(R.id.chck_search).setOnClickListener{
            selectRightPage(RightPageSetting.SEARCH)
        }
        // valueOf throws IllegalArgumentException unless the stored string exactly matches a
        // constant name, so this preference must only hold names written by selectRightPage.
        selectRightPage(RightPageSetting.valueOf(StorageUtils.loadStringPref("settings_right_page")))
    }

    private fun selectRightPage(rightPageSetting: RightPageSetting) {
        // Both rows are restyled on every call, so the row not chosen returns to its inactive
        // look.
        setSearchView(RightPageSetting.SEARCH == rightPageSetting)
        setFavsView(RightPageSetting.FAVS == rightPageSetting)
        StorageUtils.saveStringPref("settings_right_page", rightPageSetting.name)
    }

    private fun setSearchView(active: Boolean) {
        val search = findViewById<LinearLayout>(R.id.chck_search)
        setView(active, search, "chooser_right", "ic_action_search")
    }

    private fun setFavsView(active: Boolean) {
        val fav = findViewById<LinearLayout>(R.id.chck_favs)
        setView(active, fav, "chooser_left", "ic_action_fav_border")
    }

    // Drawables are resolved by name: active uses the "_active" background, inactive the "_green" icon.
    private fun setView(active: Boolean, linear: LinearLayout, chooser: String, icon: String) {
        if (active) {
            // For example, an active search row resolves "chooser_right_active" here.
            // getIdentifier returns 0 when no drawable has the name, so a renamed resource fails
            // only at runtime.
            val backgroundId = context.resources.getIdentifier("${chooser}_active", "drawable", context.packageName)
            linear.background = context.getDrawable(backgroundId)
            val ic = linear.getChildAt(0)
            val iconId = context.resources.getIdentifier(icon, "drawable", context.packageName)
            ic.background = context.getDrawable(iconId)
            // The cast throws ClassCastException if the row's second child is not a TextView.
            val txt = linear.getChildAt(1) as TextView
            txt.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            val backgroundId = context.resources.getIdentifier(chooser, "drawable", context.packageName)
            linear.background = context.getDrawable(backgroundId)
            val ic = linear.getChildAt(0)
            // For example, an inactive favourites row resolves "ic_action_fav_border_green".
            val iconId = context.resources.getIdentifier("${icon}_green", "drawable", context.packageName)
            ic.background = context.getDrawable(iconId)
            val txt = linear.getChildAt(1) as TextView
            txt.setTextColor(ContextCompat.getColor(context, R.color.color_bb1313))
        }
    }
}
