package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow 4's DatabaseHolder: the list of database definitions that FlowManager.init
 * registers. The app's own GeneratedDatabaseHolder (in this package) fills it.
 */
public abstract class DatabaseHolder {
    private final List<DatabaseDefinition> databaseDefinitions = new ArrayList<>();

    protected void addDatabaseDefinition(DatabaseDefinition definition) {
        databaseDefinitions.add(definition);
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return databaseDefinitions;
    }
}
