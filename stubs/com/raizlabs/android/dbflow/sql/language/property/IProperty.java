package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for DBFlow 4's IProperty: a column (or "table.*") written by its query text.
 */
public interface IProperty {
    String getQuery();
}
