package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow 4's IConditional: something that stands on either side of a condition (a
 * column), written by its query text.
 */
public interface IConditional {
    String getQuery();
}
