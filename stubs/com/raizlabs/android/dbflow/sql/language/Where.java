package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow 4's Where: the conditions (joined by AND), GROUP BY and ORDER BY of a
 * query, and running it on the table's database. Values are bound as parameters.
 */
public class Where<T> {
    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<String> groupBy = new ArrayList<>();
    private final List<String> orderBy = new ArrayList<>();

    Where(From<T> from, SQLOperator... conditions) {
        this.from = from;
        for (SQLOperator condition : conditions) this.conditions.and(condition);
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> groupBy(IProperty... properties) {
        for (IProperty property : properties) groupBy.add(property.getQuery());
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    private String buildQuery(List<String> args) {
        StringBuilder query = new StringBuilder(from.getQuery());
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            // The conditions are written inside parentheses, as "WHERE (a AND b)", whereas
            // DBFlow's Where writes them without.
            conditions.appendConditionToQuery(query, args);
        }
        if (!groupBy.isEmpty()) query.append(" GROUP BY ").append(String.join(",", groupBy));
        if (!orderBy.isEmpty()) query.append(" ORDER BY ").append(String.join(",", orderBy));
        return query.toString();
    }

    /** The query with its values written in, for reading (logs). */
    public String getQuery() {
        List<String> args = new ArrayList<>();
        String query = buildQuery(args);
        StringBuilder shown = new StringBuilder();
        int arg = 0;
        for (char c : query.toCharArray()) {
            if (c == '?' && arg < args.size()) shown.append("'").append(args.get(arg++).replace("'", "''")).append("'");
            else shown.append(c);
        }
        return shown.toString();
    }

    private FlowCursor query(DatabaseWrapper database) {
        List<String> args = new ArrayList<>();
        String query = buildQuery(args);
        return database.rawQuery(query, args.toArray(new String[0]));
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.getTable()).getWritableDatabase();
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.getTable());
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = query(database())) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    public T querySingle() {
        // Reads every matching row and keeps the first, where DBFlow's Where.querySingle adds
        // LIMIT 1 to the query.
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    /** For a count query, whether the count is above 0; otherwise whether any row matches. */
    public boolean hasData(DatabaseWrapper database) {
        try (Cursor cursor = query(database)) {
            if (!cursor.moveToFirst()) return false;
            return !from.getSelect().isCountOf() || cursor.getLong(0) > 0;
        }
    }
}
