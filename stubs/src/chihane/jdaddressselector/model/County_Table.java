// Stands in for JDAddressSelector (chihane.jdaddressselector.model.County_Table), which no registry serves.
package chihane.jdaddressselector.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/** The columns of the county table that conditions use. */
public final class County_Table {
    public static final Property<Integer> city_id = new Property<>("city_id");

    private County_Table() {
    }
}
