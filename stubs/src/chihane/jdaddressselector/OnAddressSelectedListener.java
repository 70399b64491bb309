// Stands in for JDAddressSelector (chihane.jdaddressselector.OnAddressSelectedListener), which no registry serves.
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

/** The finished pick; levels below the last one that had entries are null. */
public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county, Street street);
}
