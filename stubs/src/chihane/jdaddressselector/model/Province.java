// Stands in for JDAddressSelector (chihane.jdaddressselector.model.Province), which no registry serves.
package chihane.jdaddressselector.model;

import com.raizlabs.android.dbflow.annotation.Table;

@Table(database = AddressDatabase.class)
public class Province {
    public int id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
