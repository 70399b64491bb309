// Stands in for DBFlow 4 (com.raizlabs.android.dbflow.sql.language.SQLOperator), which no registry serves.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A WHERE condition: appends its SQL with ? placeholders and its values as arguments. */
public interface SQLOperator {
    void appendConditionToQuery(StringBuilder sql, List<String> args);
}
