// Stand-in for DBFlow's SQLite query builder: select() and selectCountOf() from one table, with
// AND-ed conditions, read through the table's adapter.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select select() {
        return new Select("*");
    }

    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }

    public static class Select {
        private final String columns;

        Select(String columns) {
            this.columns = columns;
        }

        public <T> From<T> from(Class<T> table) {
            return new From<>(columns, table);
        }
    }
}
