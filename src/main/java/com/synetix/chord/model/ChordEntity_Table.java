/*
 * DBFlow model adapter that maps ChordEntity to the `ChordEntity` SQLite table. It declares one
 * Property per column for building queries and supplies the create, insert, update and delete SQL.
 * It also binds model fields to those statements' placeholders and fills a model back from a
 * cursor. The id column auto-increments, so inserts can leave it out and the generated value is
 * written back through updateAutoIncrement. Placeholder positions in each bind method must match
 * the column order of the matching SQL string.
 */
package com.synetix.chord.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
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

public final class ChordEntity_Table extends ModelAdapter<ChordEntity> {
  /**
   * Primary Key Declaration
   */
  public static final Property<Long> id = new Property<Long>(ChordEntity.class, "id");

  public static final Property<String> root = new Property<String>(ChordEntity.class, "root");

  public static final Property<String> type = new Property<String>(ChordEntity.class, "type");

  public static final Property<String> name = new Property<String>(ChordEntity.class, "name");

  public static final Property<String> code = new Property<String>(ChordEntity.class, "code");

  public static final Property<Integer> alternative = new Property<Integer>(ChordEntity.class, "alternative");

  public static final Property<Boolean> subset = new Property<Boolean>(ChordEntity.class, "subset");

  public static final Property<Integer> group = new Property<Integer>(ChordEntity.class, "group");

  /**
   * All Properties
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,root,type,name,code,alternative,subset,group};

  public ChordEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ChordEntity> getModelClass() {
    return ChordEntity.class;
  }

  @Override
  public final ChordEntity newInstance() {
    // Gives DBFlow an empty model for loadFromCursor to fill.
    return new ChordEntity();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks when they are missing, so "id" and "`id`" reach the same case;
    // any other name throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":{
        return id;
      }
      case "`root`":{
        return root;
      }
      case "`type`":{
        return type;
      }
      case "`name`":{
        return name;
      }
      case "`code`":{
        return code;
      }
      case "`alternative`":{
        return alternative;
      }
      case "`subset`":{
        return subset;
      }
      case "`group`":{
        return group;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(ChordEntity model, Number id) {
    // Copies the row id that SQLite generated on insert back onto the model; later update, delete
    // and exists calls key on it.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(ChordEntity model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Must name the same column as the id Property and the AUTOINCREMENT column in
    // getCreationQuery.
    return "id";
  }

  @Override
  public final ModelSaver<ChordEntity> createSingleModelSaver() {
    return new AutoIncrementModelSaver<ChordEntity>();
  }

  @Override
  public final String getTableName() {
    return "`ChordEntity`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ChordEntity model) {
    values.put("`root`", model.getRoot());
    values.put("`type`", model.getType());
    values.put("`name`", model.getName());
    values.put("`code`", model.getCode());
    values.put("`alternative`", model.getAlternative());
    // SQLite has no boolean type, so subset is stored as 1 or 0.
    values.put("`subset`", model.isSubset() ? 1:0);
    values.put("`group`", model.getGroup());
  }

  @Override
  public final void bindToContentValues(ContentValues values, ChordEntity model) {
    values.put("`id`", model.getId());
    values.put("`root`", model.getRoot());
    values.put("`type`", model.getType());
    values.put("`name`", model.getName());
    values.put("`code`", model.getCode());
    values.put("`alternative`", model.getAlternative());
    values.put("`subset`", model.isSubset() ? 1:0);
    values.put("`group`", model.getGroup());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ChordEntity model,
      int start) {
    sqLiteStatement.bindStringOrNull(1 + start, model.getRoot());
    sqLiteStatement.bindStringOrNull(2 + start, model.getType());
    sqLiteStatement.bindStringOrNull(3 + start, model.getName());
    sqLiteStatement.bindStringOrNull(4 + start, model.getCode());
    sqLiteStatement.bindLong(5 + start, model.getAlternative());
    sqLiteStatement.bindLong(6 + start, model.isSubset() ? 1L: 0L);
    sqLiteStatement.bindLong(7 + start, model.getGroup());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, ChordEntity model) {
    // Fills the eight placeholders of getCompiledStatementQuery, id first.
    sqLiteStatement.bindLong(1 , model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, ChordEntity model) {
    // Placeholders 1 to 8 are the SET values of getUpdateStatementQuery and 9 is the WHERE id, so
    // the id is bound twice.
    sqLiteStatement.bindLong(1, model.getId());
    sqLiteStatement.bindStringOrNull(2, model.getRoot());
    sqLiteStatement.bindStringOrNull(3, model.getType());
    sqLiteStatement.bindStringOrNull(4, model.getName());
    sqLiteStatement.bindStringOrNull(5, model.getCode());
    sqLiteStatement.bindLong(6, model.getAlternative());
    sqLiteStatement.bindLong(7, model.isSubset() ? 1L: 0L);
    sqLiteStatement.bindLong(8, model.getGroup());
    sqLiteStatement.bindLong(9, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, ChordEntity model) {
    sqLiteStatement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(ChordEntity model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the model was never saved, so the method returns false without
    // querying.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(ChordEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ChordEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are identified by id alone.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Column names are quoted with backticks because group is an SQL keyword.
    return "CREATE TABLE IF NOT EXISTS `ChordEntity`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `root` TEXT, `type` TEXT, `name` TEXT, `code` TEXT, `alternative` INTEGER, `subset` INTEGER, `group` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ChordEntity`(`root`,`type`,`name`,`code`,`alternative`,`subset`,`group`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ChordEntity`(`id`,`root`,`type`,`name`,`code`,`alternative`,`subset`,`group`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ChordEntity` SET `id`=?,`root`=?,`type`=?,`name`=?,`code`=?,`alternative`=?,`subset`=?,`group`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // bindToDeleteStatement fills the single placeholder with the id.
    return "DELETE FROM `ChordEntity` WHERE `id`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor flowCursor, ChordEntity model) {
    // The OrDefault reads fall back to a default value when the column is absent or null.
    model.setId(flowCursor.getLongOrDefault("id"));
    model.setRoot(flowCursor.getStringOrDefault("root"));
    model.setType(flowCursor.getStringOrDefault("type"));
    model.setName(flowCursor.getStringOrDefault("name"));
    model.setCode(flowCursor.getStringOrDefault("code"));
    model.setAlternative(flowCursor.getIntOrDefault("alternative"));
    // subset is read by hand: a missing column (index -1) or a NULL value becomes false, and any
    // other value is read as a boolean.
    int index_subset = flowCursor.getColumnIndex("subset");
    if(index_subset != -1 && !flowCursor.isNull(index_subset)) {
      model.setSubset(flowCursor.getBoolean(index_subset));
    } else {
      model.setSubset(false);
    }
    model.setGroup(flowCursor.getIntOrDefault("group"));
  }
}
