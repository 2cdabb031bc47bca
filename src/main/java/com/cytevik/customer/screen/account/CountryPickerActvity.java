/*
 * Builds one text row per country id from CountryLookup and shows the rows in a plain ListView.
 * The ids array and the rows list are filled in the same order, so a tapped position indexes
 * straight back into ids. The chosen id is set as the result with RESULT_OK and the activity
 * finishes; leaving by the up arrow sets no result.
 */
package com.cytevik.customer.screen.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.models.appointment.Country;
import com.cytevik.customer.utils.CountryLookup;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the phone countries; the one tapped goes back to the caller as the "countryId" extra.
 */
public class CountryPickerActvity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_picker);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.country_picker_title);
        // Final so the click listener can capture it; its order defines the row order.
        final int[] ids = CountryLookup.getCountryIds();
        ArrayList<String> rows = new ArrayList<>();
        for (int id : ids) {
            Country country = CountryLookup.getCountryById(id);
            // A Locale built with an empty language and only a country code names that country in
            // the device's language, e.g. code "FR" with phone code "33" gives "France +33" on an
            // English device.
            rows.add(new Locale("", country.getCode()).getDisplayCountry() + " +" + country.getPhoneCode());
        }
        ListView list = findViewById(R.id.country_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result carries the country id, not the list position.
                setResult(RESULT_OK, new Intent().putExtra("countryId", ids[position]));
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts as back; no result was set, so the caller gets RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
