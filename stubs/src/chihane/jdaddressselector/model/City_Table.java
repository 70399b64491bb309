// Stands in for JDAddressSelector (chihane.jdaddressselector.model.City_Table), which no registry serves.
package chihane.jdaddressselector.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/** The columns of the city table that conditions use. */
public final class City_Table {
    public static final Property<Integer> province_id = new Property<>("province_id");

    private City_Table() {
    }
}
