// Stand-in for DBFlow's BaseModel: save() inserts a new row (and writes its key back) or updates
// the stored one; delete() removes it by key. Both run the model's adapter's own SQL.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class BaseModel {

    @SuppressWarnings("unchecked")
    private <T> ModelAdapter<T> adapter() {
        return (ModelAdapter<T>) DatabaseDefinition.getModelAdapter(getClass());
    }

    /**
     * This stub only runs the update or the insert. It sends no model-change notifications or
     * listener callbacks, unlike DBFlow's save.
     */
    public boolean save() {
        ModelAdapter<BaseModel> adapter = adapter();
        DatabaseWrapper database = DatabaseDefinition.getDatabaseForTable(getClass()).getWritableDatabase();
        if (adapter.exists(this, database)) {
            DatabaseStatement statement = database.compileStatement(adapter.getUpdateStatementQuery());
            adapter.bindToUpdateStatement(statement, this);
            return statement.executeUpdateDelete() > 0;
        }
        DatabaseStatement statement = database.compileStatement(adapter.getInsertStatementQuery());
        adapter.bindToInsertStatement(statement, this, 0);
        long id = statement.executeInsert();
        if (id > 0) {
            adapter.updateAutoIncrement(this, id);
        }
        return id > 0;
    }

    public boolean delete() {
        ModelAdapter<BaseModel> adapter = adapter();
        DatabaseWrapper database = DatabaseDefinition.getDatabaseForTable(getClass()).getWritableDatabase();
        DatabaseStatement statement = database.compileStatement(adapter.getDeleteStatementQuery());
        adapter.bindToDeleteStatement(statement, this);
        return statement.executeUpdateDelete() > 0;
    }
}
