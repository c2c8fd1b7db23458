package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.util.Log;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for DBFlow 4's FlowManager: registers the databases that the app's
 * com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder lists, and finds a database or a
 * table's adapter by class. init may be called again: it closes the databases opened before.
 */
public class FlowManager {
    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";
    private static final Map<Class<?>, DatabaseDefinition> databases = new LinkedHashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> databaseForTable = new LinkedHashMap<>();
    private static FlowConfig config;

    public static synchronized void init(FlowConfig flowConfig) {
        for (DatabaseDefinition definition : databases.values()) definition.close();
        databases.clear();
        databaseForTable.clear();
        config = flowConfig;
        try {
            // Only this generated holder is loaded, whereas DBFlow also loads the holders added
            // through its FlowConfig.Builder.
            DatabaseHolder holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).getDeclaredConstructor().newInstance();
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                databases.put(definition.getAssociatedDatabaseClassFile(), definition);
                for (ModelAdapter<?> adapter : definition.getModelAdapters()) {
                    databaseForTable.put(adapter.getModelClass(), definition);
                }
            }
        } catch (ReflectiveOperationException e) {
            Log.w("FlowManager", "No database holder found", e);
        }
        if (flowConfig.openDatabasesOnInit()) {
            for (DatabaseDefinition definition : databases.values()) definition.getWritableDatabase();
        }
    }

    public static Context getContext() {
        if (config == null) throw new IllegalStateException("FlowManager.init was not called");
        return config.getContext();
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = databases.get(databaseClass);
        // An unregistered class throws IllegalArgumentException here, where DBFlow throws its
        // InvalidDBConfiguration.
        if (definition == null) throw new IllegalArgumentException(databaseClass + " is not a registered Database");
        return definition;
    }

    public static DatabaseWrapper getWritableDatabase(Class<?> databaseClass) {
        return getDatabase(databaseClass).getWritableDatabase();
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = databaseForTable.get(table);
        // A model class with no database also throws IllegalArgumentException here, where DBFlow
        // throws InvalidDBConfiguration.
        if (definition == null) throw new IllegalArgumentException(table + " is not a registered table");
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static String getTableName(Class<?> table) {
        // Only table model adapters are consulted here, whereas DBFlow's getTableName also
        // resolves model view classes.
        return getModelAdapter(table).getTableName();
    }
}
