// Stand-in for DBFlow's SQLOperator: a condition that writes its SQL with ? for each value.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    String appendConditionToQuery(List<String> args);
}
