package com.raizlabs.android.dbflow.sql;

/**
 * Stand-in for DBFlow 4's QueryBuilder: only the quoting of a name with backticks.
 */
public class QueryBuilder {
    /** "id" gives "`id`"; a name already in backticks is returned unchanged. */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.startsWith("`") && name.endsWith("`") && name.length() > 1)) return name;
        return "`" + name.replace("`", "") + "`";
    }
}
