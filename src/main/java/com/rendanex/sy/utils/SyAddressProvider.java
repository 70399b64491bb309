/*
 * Supplies address-selector data from the local DBFlow database: all provinces, the cities of one
 * province, the counties of one city, and no streets. The constructor initialises FlowManager with
 * the application context, so an instance must exist before any query runs. Each provider hands
 * its list to the receiver before returning.
 */
package com.rendanex.sy.utils;

import android.content.Context;

import chihane.jdaddressselector.AddressProvider;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.City_Table;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.County_Table;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.list.FlowQueryList;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;

public class SyAddressProvider implements AddressProvider
{
    public SyAddressProvider(Context context)
    {
        // The application context is passed so DBFlow holds no reference to a short-lived context.
        FlowManager.init(new FlowConfig.Builder(context.getApplicationContext()).build());
    }

    @Override
    public void provideProvinces(AddressReceiver<Province> addressReceiver)
    {
        FlowQueryList<Province> list = SQLite.select().from(Province.class).flowQueryList();
        // The query list is copied into an ArrayList and closed before sending. An id with no
        // matches sends an empty list.
        ArrayList arrayList=new ArrayList(list);
        list.close();
        addressReceiver.send(arrayList);
    }

    @Override
    public void provideCitiesWith(int provinceId, AddressReceiver<City> addressReceiver)
    {
        // Only rows whose province_id column equals the given id are returned; the county query
        // filters on city_id in the same way.
        FlowQueryList<City> list = SQLite.select().from(City.class).where(City_Table.province_id.eq(provinceId)).flowQueryList();
        ArrayList arrayList=new ArrayList(list);
        list.close();
        addressReceiver.send(arrayList);
    }

    @Override
    public void provideCountiesWith(int cityId, AddressReceiver<County> addressReceiver)
    {
        FlowQueryList<County> list = SQLite.select().from(County.class).where(County_Table.city_id.eq(cityId)).flowQueryList();
        ArrayList arrayList=new ArrayList(list);
        list.close();
        addressReceiver.send(arrayList);
    }

    /**
     * Unlike the other providers, this one sends null rather than an empty list, so the receiver
     * must handle a null street list.
     */
    @Override
    public void provideStreetsWith(int i, AddressReceiver<Street> addressReceiver)
    {
        // streets are not provided
        addressReceiver.send(null);
    }
}
