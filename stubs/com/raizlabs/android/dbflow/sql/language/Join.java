package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow 4's Join: an INNER JOIN of another table, on columns only.
 */
public class Join<J, T> {
    private final From<T> from;
    private final Class<J> table;

    Join(From<T> from, Class<J> table) {
        this.from = from;
        this.table = table;
    }

    /** The ON conditions may only compare columns: values are not bound here. */
    public From<T> on(SQLOperator... conditions) {
        OperatorGroup group = OperatorGroup.clause();
        for (SQLOperator condition : conditions) group.and(condition);
        StringBuilder query = new StringBuilder(" INNER JOIN " + FlowManager.getTableName(table) + " ON ");
        List<String> args = new ArrayList<>();
        group.appendConditionToQuery(query, args);
        if (!args.isEmpty()) throw new IllegalArgumentException("Join.on compares columns only");
        from.addJoin(query.toString());
        return from;
    }
}
