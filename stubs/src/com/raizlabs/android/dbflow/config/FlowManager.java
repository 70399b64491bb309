// Stands in for DBFlow 4 (com.raizlabs.android.dbflow.config.FlowManager), which no registry serves.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Table;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the context and the open databases. A database file is opened (and created through its
 * DatabaseDefinition) the first time one of its tables is queried.
 */
public final class FlowManager {
    private static Context context;
    private static final Map<Class<?>, SQLiteOpenHelper> OPEN = new HashMap<>();

    private FlowManager() {
    }

    /** Another context than the current one closes the databases opened through the old one. */
    public static synchronized void init(FlowConfig config) {
        if (context != config.getContext()) {
            destroy();
            context = config.getContext();
        }
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init first");
        }
        return context;
    }

    /** Closes every open database and forgets the context. */
    public static synchronized void destroy() {
        for (SQLiteOpenHelper helper : OPEN.values()) {
            helper.close();
        }
        OPEN.clear();
        context = null;
    }

    public static synchronized SQLiteDatabase getDatabaseForTable(Class<?> table) {
        Table annotation = table.getAnnotation(Table.class);
        if (annotation == null) {
            throw new IllegalArgumentException(table.getName() + " is not a @Table");
        }
        SQLiteOpenHelper helper = OPEN.get(annotation.database());
        if (helper == null) {
            final DatabaseDefinition definition;
            try {
                definition = annotation.database().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            helper = new SQLiteOpenHelper(getContext(), definition.getDatabaseName() + ".db", null,
                    definition.getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    definition.onCreate(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            OPEN.put(annotation.database(), helper);
        }
        return helper.getWritableDatabase();
    }

    /** The table name of a @Table model class. */
    public static String getTableName(Class<?> table) {
        Table annotation = table.getAnnotation(Table.class);
        return annotation != null && !annotation.name().isEmpty() ? annotation.name() : table.getSimpleName().toLowerCase();
    }
}
