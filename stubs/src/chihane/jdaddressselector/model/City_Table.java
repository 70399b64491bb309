// Stands in for JDAddressSelector (chihane.jdaddressselector.model.City_Table), which no registry serves.
package chihane.jdaddressselector.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/** The columns of the city table. */
public final class City_Table {
    public static final Property<Integer> id = new Property<>(City.class, "id");
    public static final Property<String> name = new Property<>(City.class, "name");
    public static final Property<Integer> province_id = new Property<>(City.class, "province_id");

    private City_Table() {
    }
}
