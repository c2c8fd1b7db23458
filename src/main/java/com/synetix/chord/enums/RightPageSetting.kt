/*
 * Right-page choices, each tying a string resource label to a page kind; toString returns the
 * label.
 */
package com.synetix.chord.enums

import com.synetix.chord.App
import com.synetix.chord.R

enum class RightPageSetting(val text: Int, val type: PageKindEnum) {
    SEARCH(R.string.stng_right_page_search, PageKindEnum.SEARCH),
    FAVS(R.string.stng_right_page_favs, PageKindEnum.FAVS);

    override fun toString(): String {
        return App.getInstance().getString(text)
    }
}
