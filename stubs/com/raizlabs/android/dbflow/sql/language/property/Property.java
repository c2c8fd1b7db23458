package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.IConditional;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * Stand-in for DBFlow 4's Property: a column of a table, and the conditions on it.
 */
public class Property<T> implements IProperty, IConditional {
    private final Class<?> table;
    private final String name;
    private final boolean withTable;

    public Property(Class<?> table, String name) {
        this(table, name, false);
    }

    private Property(Class<?> table, String name, boolean withTable) {
        this.table = table;
        this.name = name;
        this.withTable = withTable;
    }

    /** All columns of the table: `Table`.* */
    public static Property allProperty(Class<?> table) {
        return new Property<>(table, "*", true);
    }

    /** The same column, written with its table: `Table`.`column` */
    public Property<T> withTable() {
        return new Property<>(table, name, true);
    }

    @Override
    public String getQuery() {
        String column = "*".equals(name) ? name : QueryBuilder.quoteIfNeeded(name);
        return withTable ? FlowManager.getTableName(table) + "." + column : column;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(getQuery(), "=", value);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> is(IConditional other) {
        return new Operator<>(getQuery(), "=", other);
    }

    public Operator<T> like(String pattern) {
        return new Operator<>(getQuery(), " LIKE ", pattern);
    }

    public Operator<T> notLike(String pattern) {
        return new Operator<>(getQuery(), " NOT LIKE ", pattern);
    }

    public Operator<T> lessThanOrEq(T value) {
        return new Operator<>(getQuery(), "<=", value);
    }
}
