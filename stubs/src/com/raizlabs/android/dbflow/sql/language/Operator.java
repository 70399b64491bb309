// Stands in for DBFlow 4 (com.raizlabs.android.dbflow.sql.language.Operator), which no registry serves.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** column operation value, e.g. province_id = 3; the value is bound as a parameter (NULL gives IS NULL). */
public class Operator<T> implements SQLOperator {
    private final String columnName;
    private final String operation;
    private final T value;

    public Operator(String columnName, String operation, T value) {
        this.columnName = columnName;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<String> args) {
        sql.append('`').append(columnName).append('`');
        if (value == null) {
            sql.append("=".equals(operation) ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append(operation).append('?');
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
    }
}
