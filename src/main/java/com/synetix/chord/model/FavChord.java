/*
 * DBFlow model for a favourite entry that pairs its own id with a ChordEntity.
 */
package com.synetix.chord.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class FavChord extends BaseModel {
    private long id;

    /**
     * Holds the whole ChordEntity object, not a numeric id.
     */
    private ChordEntity chordId;

    public FavChord() {
    }

    public FavChord(long id, ChordEntity chordId) {
        this.id = id;
        this.chordId = chordId;
    }

    public ChordEntity getChordId() {
        return chordId;
    }

    public long getId() {
        return id;
    }

    public void setChordId(ChordEntity chordId) {
        this.chordId = chordId;
    }

    public void setId(long id) {
        this.id = id;
    }
}
