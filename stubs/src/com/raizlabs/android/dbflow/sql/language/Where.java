// Stands in for DBFlow 4 (com.raizlabs.android.dbflow.sql.language.Where), which no registry serves.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.list.FlowQueryList;

import java.util.List;

/** The rows of a table that meet all the conditions. */
public class Where<T> {
    private final From<T> from;
    private final List<SQLOperator> conditions;

    Where(From<T> from, List<SQLOperator> conditions) {
        this.from = from;
        this.conditions = conditions;
    }

    public FlowQueryList<T> flowQueryList() {
        return new FlowQueryList<>(from.query(conditions));
    }
}
