package com.cytevik.customer.utils;

import android.util.SparseArray;

import com.cytevik.customer.models.appointment.Country;

/**
 * Phone countries by the server's country id. An unknown id gives the default country, 225 (United
 * States). The flag is loaded on each lookup.
 */
public class CountryLookup {

    private static final int DEFAULT_COUNTRY_ID = 225;
    private static final SparseArray<String[]> COUNTRIES = new SparseArray<>();

    static {
        COUNTRIES.put(13, new String[]{"AU", "61"});
        COUNTRIES.put(38, new String[]{"CA", "1"});
        COUNTRIES.put(99, new String[]{"IN", "91"});
        COUNTRIES.put(224, new String[]{"GB", "44"});
        COUNTRIES.put(225, new String[]{"US", "1"});
    }

    public static Country getCountryById(int countryId) {
        String[] values = COUNTRIES.get(countryId, COUNTRIES.get(DEFAULT_COUNTRY_ID));
        Country country = new Country(values[0], values[1]);
        country.loadFlagByCode(CmaApplication.getInstance());
        return country;
    }

    public static int[] getCountryIds() {
        int[] ids = new int[COUNTRIES.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = COUNTRIES.keyAt(i);
        }
        return ids;
    }
}
