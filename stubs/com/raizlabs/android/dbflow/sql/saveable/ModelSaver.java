package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Stand-in for DBFlow 4's ModelSaver: saves (updates a stored row, else inserts) and deletes one
 * model through its adapter's statements.
 */
public class ModelSaver<T> {
    private ModelAdapter<T> modelAdapter;

    public void setModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<T> getModelAdapter() {
        return modelAdapter;
    }

    public synchronized boolean save(T model, DatabaseWrapper database) {
        // A failed update is returned as is; the library's saver then tries an insert.
        if (modelAdapter.exists(model, database)) return update(model, database);
        return insert(model, database) > -1;
    }

    /** Inserts with every column bound, the key included. */
    public synchronized long insert(T model, DatabaseWrapper database) {
        try (DatabaseStatement statement = database.compileStatement(modelAdapter.getCompiledStatementQuery())) {
            modelAdapter.bindToStatement(statement, model);
            // Unlike the library, the id is not written back to the model, nor a change notified.
            return statement.executeInsert();
        }
    }

    public synchronized boolean update(T model, DatabaseWrapper database) {
        try (DatabaseStatement statement = database.compileStatement(modelAdapter.getUpdateStatementQuery())) {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        }
    }

    public synchronized boolean delete(T model, DatabaseWrapper database) {
        try (DatabaseStatement statement = database.compileStatement(modelAdapter.getDeleteStatementQuery())) {
            modelAdapter.bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        }
    }
}
