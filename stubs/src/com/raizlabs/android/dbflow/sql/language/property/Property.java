// Stands in for DBFlow 4 (com.raizlabs.android.dbflow.sql.language.property.Property), which no registry serves.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

/** A column of a table, for building conditions. */
public class Property<T> {
    private final Class<?> table;
    private final String name;

    public Property(Class<?> table, String name) {
        this.table = table;
        this.name = name;
    }

    public Class<?> getTable() {
        return table;
    }

    public String getName() {
        return name;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(name, "=", value);
    }

    public Operator<T> notEq(T value) {
        return new Operator<>(name, "!=", value);
    }
}
