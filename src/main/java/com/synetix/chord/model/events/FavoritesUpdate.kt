/*
 * Carries a chord with an action code, ACTION_ADD (1) or ACTION_REMOVE (2).
 */
package com.synetix.chord.model.events

import com.synetix.chord.model.ChordEntity

data class FavoritesUpdate(val chord: ChordEntity, val action: Int) {
    companion object {
        const val ACTION_ADD = 1
        const val ACTION_REMOVE = 2
    }
}
