package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Stand-in for DBFlow 4's BaseModel: a model that saves and deletes itself through its table's
 * adapter.
 */
public class BaseModel {
    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    public boolean save() {
        return getModelAdapter().save(this);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }
}
