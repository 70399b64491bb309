// Stands in for JDAddressSelector (chihane.jdaddressselector.model.County_Table), which no registry serves.
package chihane.jdaddressselector.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/** The columns of the county table. */
public final class County_Table {
    public static final Property<Integer> id = new Property<>(County.class, "id");
    public static final Property<String> name = new Property<>(County.class, "name");
    public static final Property<Integer> city_id = new Property<>(County.class, "city_id");

    private County_Table() {
    }
}
