package com.raizlabs.android.dbflow.config;

import com.synetix.chord.util.ChordsDatabase_Database;

/**
 * The app's list of DBFlow databases, which FlowManager.init loads by this name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        addDatabaseDefinition(new ChordsDatabase_Database());
    }
}
