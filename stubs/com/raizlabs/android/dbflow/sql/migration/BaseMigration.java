package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Stand-in for DBFlow 4's BaseMigration: one step run when a database reaches the version it is
 * registered for (see DatabaseDefinition).
 */
public abstract class BaseMigration {
    public abstract void migrate(DatabaseWrapper database);
}
