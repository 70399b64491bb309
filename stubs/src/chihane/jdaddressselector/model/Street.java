// Stands in for JDAddressSelector (chihane.jdaddressselector.model.Street), which no registry serves.
package chihane.jdaddressselector.model;

import com.raizlabs.android.dbflow.annotation.Table;

@Table(database = AddressDatabase.class)
public class Street {
    public int id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
