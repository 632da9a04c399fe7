// Stand-in for DBFlow's From/Where: runs "SELECT ... FROM table WHERE ..." with its values as
// parameters, rows in insertion order.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions live on the From itself, so where() and and() each AND theirs into one group and
 * return this; in DBFlow, where() returns a separate Where instead.
 */
public class From<T> {

    private final String columns;
    private final Class<T> table;
    private final OperatorGroup where = OperatorGroup.clause();

    From(String columns, Class<T> table) {
        this.columns = columns;
        this.table = table;
    }

    public From<T> where(SQLOperator condition) {
        where.and(condition);
        return this;
    }

    public From<T> and(SQLOperator condition) {
        where.and(condition);
        return this;
    }

    private FlowCursor query(DatabaseWrapper database) {
        ModelAdapter<T> adapter = DatabaseDefinition.getModelAdapter(table);
        List<String> args = new ArrayList<>();
        String sql = "SELECT " + columns + " FROM " + adapter.getTableName() + " WHERE "
                + where.appendConditionToQuery(args);
        return database.rawQuery(sql, args.toArray(new String[0]));
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = DatabaseDefinition.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = query(DatabaseDefinition.getDatabaseForTable(table).getWritableDatabase())) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    public boolean hasData(DatabaseWrapper database) {
        try (FlowCursor cursor = query(database)) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }
}
