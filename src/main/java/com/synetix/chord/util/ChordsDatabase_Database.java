package com.synetix.chord.util;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.synetix.chord.model.ChordEntity_Table;
import com.synetix.chord.model.FavChord_Table;

/**
 * The definition of ChordsDatabase: file "chdictionary" (no extension, the name Migration0 copies
 * the asset to), version 2, tables ChordEntity and FavChord. Migration0 (run when the file is
 * new) copies the bundled database; Migration1 is empty.
 */
public final class ChordsDatabase_Database extends DatabaseDefinition {
    public ChordsDatabase_Database() {
        addModelAdapter(new ChordEntity_Table(this));
        addModelAdapter(new FavChord_Table(this));
        addMigration(0, new ChordsDatabase.Migration0());
        addMigration(1, new ChordsDatabase.Migration1());
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return ChordsDatabase.class;
    }

    @Override
    public String getDatabaseName() {
        return ChordsDatabase.DB_NAME;
    }

    @Override
    public String getDatabaseExtensionName() {
        return "";
    }

    @Override
    public int getDatabaseVersion() {
        return ChordsDatabase.VERSION;
    }
}
