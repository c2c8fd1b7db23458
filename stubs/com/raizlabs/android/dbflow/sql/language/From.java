package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for DBFlow 4's From: the table a query reads, with its joins.
 */
public class From<T> {
    private final Select select;
    private final Class<T> table;
    private final StringBuilder joins = new StringBuilder();

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public <J> Join<J, T> innerJoin(Class<J> joinTable) {
        return new Join<>(this, joinTable);
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    void addJoin(String join) {
        joins.append(join);
    }

    Select getSelect() {
        return select;
    }

    Class<T> getTable() {
        return table;
    }

    String getQuery() {
        return select.getQuery() + " FROM " + FlowManager.getTableName(table) + joins;
    }
}
