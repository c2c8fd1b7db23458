/*
 * Opens pages in the main activity's pager by kind. createPage takes the activity's fragment for
 * the kind, calls updateVariablePage for chords, favorites and search, or appends the fragment as
 * a new page for alternatives and group. It then schedules a move to the next page 100 ms later.
 * createAndInitializePage builds on it to give a chord to the resulting ChordFragment.
 */
package com.synetix.chord.util

import android.os.Handler
import com.synetix.chord.activity.MainActivity
import com.synetix.chord.enums.PageKindEnum
import com.synetix.chord.fragment.AbstractPageFragment
import com.synetix.chord.fragment.ChordFragment
import com.synetix.chord.model.ChordEntity

class ChordsPageCreator(private val activity: MainActivity) {

    /**
     * The returned page is cast to ChordFragment, so the kind must map to one; the chord is set at
     * once, before the delayed pager move runs.
     */
    fun createAndInitializePage(targetScreen: PageKindEnum, chord: ChordEntity) {
        (createPage(targetScreen) as ChordFragment).apply { initializeFragment(chord) }
    }

    // Shows the page for the given kind in the pager and returns its fragment
    fun createPage(pageKind: PageKindEnum): AbstractPageFragment? {
        val existingPage: AbstractPageFragment?
        when (pageKind) {
            PageKindEnum.CHORDS -> {
                existingPage = activity.chordFragment
                activity.pagerAdapter.updateVariablePage(PageKindEnum.CHORDS)
            }
            PageKindEnum.FAVS -> {
                existingPage = activity.favsFragment
                activity.pagerAdapter.updateVariablePage(PageKindEnum.FAVS)
            }
            PageKindEnum.SEARCH -> {
                existingPage = activity.searchFragment
                activity.pagerAdapter.updateVariablePage(PageKindEnum.SEARCH)
            }
            PageKindEnum.ALTERNATIVES -> {
                existingPage = activity.chordAlternativesFragment
                activity.pagerAdapter.addItem(existingPage)
            }
            PageKindEnum.GROUP -> {
                existingPage = activity.groupFragment
                activity.pagerAdapter.addItem(existingPage)
            }
            else -> existingPage = null
        }

        // Wait before going to the next page
        Handler().postDelayed({ activity.pagerAdapter.goToNextPage() }, 100)

        // Null for any other kind, though the pager move is still scheduled.
        return existingPage
    }
}
