package com.raizlabs.android.dbflow.config;

import android.content.Context;

/**
 * Stand-in for DBFlow 4's FlowConfig (DBFlow is not served): the context the databases live in,
 * and whether FlowManager.init opens them at once.
 */
public class FlowConfig {
    private final Context context;
    private final boolean openDatabasesOnInit;

    FlowConfig(Builder builder) {
        context = builder.context;
        openDatabasesOnInit = builder.openDatabasesOnInit;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return context;
    }

    public boolean openDatabasesOnInit() {
        return openDatabasesOnInit;
    }

    public static class Builder {
        final Context context;
        boolean openDatabasesOnInit;

        public Builder(Context context) {
            // Falls back to the passed context when getApplicationContext() is null, whereas
            // DBFlow stores getApplicationContext() whatever it returns.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder openDatabasesOnInit(boolean openDatabasesOnInit) {
            this.openDatabasesOnInit = openDatabasesOnInit;
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
