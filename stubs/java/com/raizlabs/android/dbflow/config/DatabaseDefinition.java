// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry here): one SQLite
// database on Android's own SQLiteOpenHelper, holding the checked-in ModelAdapters that register
// themselves with it. Each adapter's creation query makes its table.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseDefinition {

    private static DatabaseDefinition current;

    private final Map<Class<?>, ModelAdapter<?>> adapters = new LinkedHashMap<>();
    private final SQLiteOpenHelper helper;

    public DatabaseDefinition(Context context, String name, int version) {
        helper = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (ModelAdapter<?> adapter : adapters.values()) {
                    db.execSQL(adapter.getCreationQuery());
                }
            }

            // Upgrading does nothing in this stub, so a higher version keeps the old tables.
            // DBFlow's own helper runs its table creations and migrations on upgrade.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        current = this;
    }

    public void addModelAdapter(ModelAdapter<?> adapter) {
        adapters.put(adapter.getModelClass(), adapter);
    }

    public DatabaseWrapper getWritableDatabase() {
        return new DatabaseWrapper(helper.getWritableDatabase());
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = current == null ? null : (ModelAdapter<T>) current.adapters.get(table);
        if (adapter == null) {
            throw new IllegalStateException("No database holds " + table.getName());
        }
        return adapter;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        getModelAdapter(table);
        return current;
    }
}
