package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow 4's OperatorGroup: conditions joined by AND / OR in the order they were
 * added, written in parentheses.
 */
public class OperatorGroup implements SQLOperator {
    private final List<String> separators = new ArrayList<>();
    private final List<SQLOperator> operators = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator operator) {
        return add(" AND ", operator);
    }

    public OperatorGroup or(SQLOperator operator) {
        return add(" OR ", operator);
    }

    private OperatorGroup add(String separator, SQLOperator operator) {
        separators.add(separator);
        operators.add(operator);
        return this;
    }

    boolean isEmpty() {
        return operators.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append("(");
        for (int i = 0; i < operators.size(); i++) {
            if (i > 0) query.append(separators.get(i));
            operators.get(i).appendConditionToQuery(query, args);
        }
        query.append(")");
    }
}
