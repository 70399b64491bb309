// Stands in for DBFlow 4 (com.raizlabs.android.dbflow.sql.language.property.Property), which no registry serves.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

/** A column of a table, for building conditions. */
public class Property<T> {
    private final String name;

    public Property(String name) {
        this.name = name;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(name, "=", value);
    }
}
