// Stands in for DBFlow 4 (com.raizlabs.android.dbflow.sql.language.SQLite), which no registry serves.
package com.raizlabs.android.dbflow.sql.language;

/** Entry point of queries: {@code SQLite.select().from(Model.class).where(op).flowQueryList()}. */
public class SQLite {

    public static Select select() {
        return new Select();
    }
}
