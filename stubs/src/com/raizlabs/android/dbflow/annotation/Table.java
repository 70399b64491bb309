// Stands in for DBFlow 4 (com.raizlabs.android.dbflow.annotation.Table), which no registry serves.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model class as a table of a database. Its columns are the class's public instance
 * fields; the table name is name(), or the class's simple name in lower case.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    Class<? extends com.raizlabs.android.dbflow.config.DatabaseDefinition> database();

    String name() default "";
}
