package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for DBFlow 4's SQLOperator: a condition that writes itself into a query, with "?" in
 * place of each value and the values appended to args in the same order.
 */
public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
