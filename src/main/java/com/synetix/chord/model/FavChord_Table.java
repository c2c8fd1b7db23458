/*
 * Maps FavChord objects to the `FavChord` SQLite table through DBFlow's ModelAdapter, with two
 * columns: an autoincrement `id` and a nullable `chordId_id` that points at a ChordEntity row. The
 * static Property fields let queries name these columns. The bind methods fill ContentValues or
 * statement parameters in the exact order of the matching SQL strings below. loadFromCursor turns
 * a row back into a model and fetches the referenced chord with a second query. The insert query
 * leaves out `id` so SQLite assigns it, and updateAutoIncrement writes that new key back into the
 * model.
 */
package com.synetix.chord.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class FavChord_Table extends ModelAdapter<FavChord> {
    /**
     * Typed column handles for where clauses; the strings match the column names in
     * getCreationQuery.
     */
    public static final Property<Long> id = new Property<Long>(FavChord.class, "id");
    public static final Property<Long> chordId_id = new Property<Long>(FavChord.class, "chordId_id");
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, chordId_id};

    @Override
    public final Property getProperty(String name) {
        // A bare name such as "id" is quoted to "`id`" first, so quoted and unquoted names both
        // match; any other column name throws.
        String columnStr = QueryBuilder.quoteIfNeeded(name);
        switch (columnStr) {
            case "`id`":
                return id;
            case "`chordId_id`":
                return chordId_id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public FavChord_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void updateAutoIncrement(FavChord model, Number id) {
        // Receives the key SQLite assigned after an insert; longValue accepts whatever Number type
        // the saver passes.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(FavChord model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, FavChord model) {
        // Only the referenced chord's id is stored, not the entity itself; a missing chord becomes
        // SQL NULL.
        if (model.getChordId() != null) {
            values.put("`chordId_id`", model.getChordId().getId());
        } else {
            values.putNull("`chordId_id`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, FavChord model) {
        // Full content values add the id first, then reuse the foreign-key binding so both paths
        // write `chordId_id` the same way.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, FavChord model, int start) {
        // Parameters are 1-based and offset by start; bindToStatement passes 1, so the chord id
        // lands on parameter 2 after the id, matching the two placeholders of
        // getCompiledStatementQuery.
        if (model.getChordId() != null) {
            statement.bindLong(start + 1, model.getChordId().getId());
        } else {
            statement.bindNull(start + 1);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, FavChord model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, FavChord model) {
        // Three parameters in the order of getUpdateStatementQuery: SET `id`, SET `chordId_id`,
        // then WHERE `id`; the id is bound twice so the row keeps its key.
        statement.bindLong(1, model.getId());
        if (model.getChordId() != null) {
            statement.bindLong(2, model.getChordId().getId());
        } else {
            statement.bindNull(2);
        }
        statement.bindLong(3, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, FavChord model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getCreationQuery() {
        // The referenced table name comes from FlowManager at runtime rather than being written
        // into the string; `chordId_id` has no NOT NULL, matching the null binding above.
        return "CREATE TABLE IF NOT EXISTS `FavChord`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `chordId_id` INTEGER, FOREIGN KEY(`chordId_id`) REFERENCES "
                + FlowManager.getTableName(ChordEntity.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final Class<FavChord> getModelClass() {
        return FavChord.class;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, FavChord model) {
        model.setId(cursor.getLongOrDefault("id"));
        // An index of -1 means the cursor has no such column; that case and SQL NULL both leave
        // the chord null. Otherwise every loaded row costs one extra select for its ChordEntity,
        // and querySingle gives null when no chord has that id.
        int index_chordId = cursor.getColumnIndex("chordId_id");
        if (index_chordId != -1 && !cursor.isNull(index_chordId)) {
            model.setChordId((ChordEntity) SQLite.select()
                .from(ChordEntity.class).where()
                .and(ChordEntity_Table.id.eq(cursor.getLong(index_chordId)))
                .querySingle());
        } else {
            model.setChordId(null);
        }
    }

    @Override
    public final boolean exists(FavChord model, DatabaseWrapper wrapper) {
        // Ids of zero or below short-circuit to false without touching the database; only a
        // positive id leads to a count query on the primary-key clause.
        return model.getId() > 0 && SQLite.selectCountOf().from(FavChord.class)
            .where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(FavChord model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final ModelSaver<FavChord> createSingleModelSaver() {
        // Saver tied to the autoincrement column named by getAutoIncrementingColumnName, so new
        // ids reach the model through updateAutoIncrement.
        return new AutoIncrementModelSaver<FavChord>();
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `FavChord`(`id`,`chordId_id`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `FavChord` SET `id`=?,`chordId_id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `FavChord` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Unlike getCompiledStatementQuery, this insert has no `id` column, so SQLite picks the
        // key.
        return "INSERT INTO `FavChord`(`chordId_id`) VALUES (?)";
    }

    @Override
    public final String getTableName() {
        return "`FavChord`";
    }

    @Override
    public final FavChord newInstance() {
        return new FavChord();
    }
}
