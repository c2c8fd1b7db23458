package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Stand-in for DBFlow 4's AutoIncrementModelSaver: a model without a key (0 or none) is inserted
 * without it, and the key the database gives is written back into the model.
 */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
    @Override
    public synchronized long insert(T model, DatabaseWrapper database) {
        Number key = getModelAdapter().getAutoIncrementingId(model);
        if (key != null && key.longValue() > 0) return super.insert(model, database);
        long id;
        try (DatabaseStatement statement = database.compileStatement(getModelAdapter().getInsertStatementQuery())) {
            getModelAdapter().bindToInsertStatement(statement, model, 0);
            id = statement.executeInsert();
        }
        if (id > -1) getModelAdapter().updateAutoIncrement(model, id);
        return id;
    }
}
