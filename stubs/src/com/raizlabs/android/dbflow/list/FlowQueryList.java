// Stands in for DBFlow 4 (com.raizlabs.android.dbflow.list.FlowQueryList), which no registry serves.
package com.raizlabs.android.dbflow.list;

import java.util.AbstractList;
import java.util.List;

/** The read-only rows of a query, loaded when the query ran. */
public class FlowQueryList<T> extends AbstractList<T> {
    private final List<T> rows;

    public FlowQueryList(List<T> rows) {
        this.rows = rows;
    }

    @Override
    public T get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Done with the list; here the rows were read and their cursor closed when the query ran. */
    public void close() {
    }
}
