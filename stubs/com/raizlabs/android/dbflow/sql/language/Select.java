package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for DBFlow 4's Select: the column list of a query (all columns when none is given).
 */
public class Select {
    private final IProperty[] properties;
    private final boolean countOf;
    private boolean distinct;

    public Select(IProperty... properties) {
        this(false, properties);
    }

    Select(boolean countOf, IProperty... properties) {
        this.countOf = countOf;
        this.properties = properties;
    }

    public Select distinct() {
        distinct = true;
        return this;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    boolean isCountOf() {
        return countOf;
    }

    String getQuery() {
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            if (columns.length() > 0) columns.append(",");
            columns.append(property.getQuery());
        }
        String list = columns.length() == 0 ? "*" : columns.toString();
        return "SELECT " + (distinct ? "DISTINCT " : "") + (countOf ? "COUNT(" + list + ")" : list);
    }
}
