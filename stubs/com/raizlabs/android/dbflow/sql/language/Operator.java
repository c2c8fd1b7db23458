package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for DBFlow 4's Operator: one column compared with a value (bound as a parameter;
 * a Boolean as 1 or 0) or with another column.
 */
public class Operator<T> implements SQLOperator {
    private final String column;
    private final String operation;
    private final Object value;
    private final IConditional otherColumn;

    public Operator(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
        this.otherColumn = null;
    }

    public Operator(String column, String operation, IConditional otherColumn) {
        this.column = column;
        this.operation = operation;
        this.value = null;
        this.otherColumn = otherColumn;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(column);
        if (otherColumn != null) {
            query.append(operation).append(otherColumn.getQuery());
        } else if (value == null) {
            query.append("=".equals(operation) ? " IS NULL" : operation + "NULL");
        } else {
            query.append(operation).append("?");
            // Bound as a parameter via String.valueOf, whereas DBFlow writes values escaped into
            // the SQL text through its type converters.
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
    }
}
