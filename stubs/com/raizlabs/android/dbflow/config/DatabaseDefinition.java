package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for DBFlow 4's DatabaseDefinition: one SQLite database with its tables (model adapters)
 * and its migrations, opened over android.database.sqlite.
 *
 * Opening a database whose stored version is below getDatabaseVersion(): a new file (version 0)
 * first gets every table's creation query; then each migration registered for a version above
 * the stored one (from 0 for a new file) up to the current one runs, in version order. Since a
 * migration may replace the whole file, the database is then closed and reopened before the new
 * version is stored.
 */
public abstract class DatabaseDefinition {
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private final Map<Integer, List<BaseMigration>> migrations = new TreeMap<>();
    private DatabaseWrapper database;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public String getDatabaseExtensionName() {
        return ".db";
    }

    public String getDatabaseFileName() {
        return getDatabaseName() + getDatabaseExtensionName();
    }

    protected void addModelAdapter(ModelAdapter<?> adapter) {
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    protected void addMigration(int version, BaseMigration migration) {
        List<BaseMigration> list = migrations.get(version);
        if (list == null) migrations.put(version, list = new ArrayList<>());
        list.add(migration);
    }

    public List<ModelAdapter<?>> getModelAdapters() {
        return new ArrayList<>(modelAdapters.values());
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) database = open();
        return database;
    }

    public synchronized void close() {
        if (database != null) database.close();
        database = null;
    }

    private DatabaseWrapper open() {
        File file = FlowManager.getContext().getDatabasePath(getDatabaseFileName());
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        int oldVersion = db.getVersion();
        int newVersion = getDatabaseVersion();
        if (oldVersion == newVersion) return new DatabaseWrapper(db);
        DatabaseWrapper wrapper = new DatabaseWrapper(db);
        if (oldVersion == 0) {
            for (ModelAdapter<?> adapter : modelAdapters.values()) db.execSQL(adapter.getCreationQuery());
        }
        for (Map.Entry<Integer, List<BaseMigration>> entry : migrations.entrySet()) {
            int version = entry.getKey();
            if ((oldVersion == 0 || version > oldVersion) && version <= newVersion) {
                for (BaseMigration migration : entry.getValue()) migration.migrate(wrapper);
            }
        }
        db.close();
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.setVersion(newVersion);
        return new DatabaseWrapper(db);
    }
}
