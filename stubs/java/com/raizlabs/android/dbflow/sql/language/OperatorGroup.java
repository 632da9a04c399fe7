// Stand-in for DBFlow's OperatorGroup: conditions joined with AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    /**
     * Only AND joins exist here, while DBFlow's OperatorGroup also offers or().
     */
    public OperatorGroup and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public String appendConditionToQuery(List<String> args) {
        StringBuilder sql = new StringBuilder();
        for (SQLOperator condition : conditions) {
            sql.append(sql.length() == 0 ? "(" : " AND ").append(condition.appendConditionToQuery(args));
        }
        return sql.length() == 0 ? "1" : sql.append(")").toString();
    }
}
