// Stands in for DBFlow 4 (com.raizlabs.android.dbflow.sql.language.Select), which no registry serves.
package com.raizlabs.android.dbflow.sql.language;

/** SELECT * (all columns of the model). */
public class Select {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
