// Stands in for DBFlow 4 (com.raizlabs.android.dbflow.sql.language.From), which no registry serves.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.list.FlowQueryList;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rows of one model table. Each row becomes a new model instance (public no-arg constructor)
 * whose public instance fields (int, long, boolean, double, String) take the same-named columns.
 */
public class From<T> {
    private final Class<T> table;

    From(Class<T> table) {
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, Arrays.asList(conditions));
    }

    public FlowQueryList<T> flowQueryList() {
        // All rows are read at once in this stub, and the cursor is closed before the list is
        // returned; in DBFlow, FlowQueryList is backed by a live cursor and loads rows as they are
        // asked for.
        return new FlowQueryList<>(query(new ArrayList<>()));
    }

    List<T> query(List<SQLOperator> conditions) {
        StringBuilder sql = new StringBuilder("SELECT * FROM `").append(FlowManager.getTableName(table)).append('`');
        List<String> args = new ArrayList<>();
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ");
            conditions.get(i).appendConditionToQuery(sql, args);
        }
        List<T> rows = new ArrayList<>();
        try (Cursor c = FlowManager.getDatabaseForTable(table).rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (c.moveToNext()) {
                rows.add(read(c));
            }
        }
        return rows;
    }

    private T read(Cursor c) {
        try {
            T model = table.getDeclaredConstructor().newInstance();
            // Public fields of any other type, such as float, short or Date, keep their default
            // values here; DBFlow fills every column type it supports through its generated model
            // adapters.
            for (Field f : table.getFields()) {
                int col = c.getColumnIndex(f.getName());
                if (col < 0 || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                Class<?> type = f.getType();
                if (c.isNull(col) && !type.isPrimitive()) {
                    f.set(model, null);
                } else if (type == int.class || type == Integer.class) {
                    f.set(model, c.getInt(col));
                } else if (type == long.class || type == Long.class) {
                    f.set(model, c.getLong(col));
                } else if (type == boolean.class || type == Boolean.class) {
                    f.set(model, c.getInt(col) != 0);
                } else if (type == double.class || type == Double.class) {
                    f.set(model, c.getDouble(col));
                } else if (type == String.class) {
                    f.set(model, c.getString(col));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
