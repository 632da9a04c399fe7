// Stand-in for DBFlow's Operator: "column = ?", with the value passed as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator implements SQLOperator {

    private final String columnName;
    private final Object value;

    public Operator(String columnName, Object value) {
        this.columnName = columnName;
        this.value = value;
    }

    @Override
    public String appendConditionToQuery(List<String> args) {
        if (value == null) {
            return columnName + " IS NULL";
        }
        // Binds the value as a parameter, where DBFlow writes it into the SQL text.
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return columnName + "=?";
    }
}
