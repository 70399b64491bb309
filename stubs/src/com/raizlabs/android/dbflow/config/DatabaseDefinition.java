// Stands in for DBFlow 4 (com.raizlabs.android.dbflow.config.DatabaseDefinition), which no registry serves.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;

/** A database: its file name, version, and how to create its tables and first rows. Needs a public no-arg constructor. */
public abstract class DatabaseDefinition {
    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    /** Creates the tables and fills them; runs once, when the database file is new. */
    public abstract void onCreate(SQLiteDatabase db);
}
