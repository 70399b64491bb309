// Stands in for JDAddressSelector (chihane.jdaddressselector.model.City), which no registry serves.
package chihane.jdaddressselector.model;

import com.raizlabs.android.dbflow.annotation.Table;

@Table(database = AddressDatabase.class)
public class City {
    public int id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
