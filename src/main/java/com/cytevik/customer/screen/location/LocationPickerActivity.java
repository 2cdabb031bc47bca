/*
 * Turns typed text into a list of places and saves the one tapped. Every text change calls
 * findPlaces, which asks the geocoder for up to five matches, either through the asynchronous API
 * or on a worker thread. Each path ends in showPlaces on the main thread. showPlaces falls back to
 * the centers' cities when the geocoder gives nothing, then refills both the places list and the
 * adapter. pickPlace writes the chosen name and coordinates and closes the screen.
 */
package com.cytevik.customer.screen.location;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.models.center.CenterNew;
import com.cytevik.customer.models.center.CenterResponseModel;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Finds the places matching the typed text (extra "location_search_text") with the platform
 * geocoder; when it finds none, the cities of the loaded centers that match. A tapped place is
 * saved as the user's location (place_name, latitude, longitude) and the screen closes with
 * RESULT_OK.
 */
public class LocationPickerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.location_search_et)
    EditText locationSearchEt;
    @BindView(R.id.location_empty_tv)
    TextView locationEmptyTv;
    @BindView(R.id.location_list)
    ListView locationList;

    /**
     * Parallel to placeAdapter's strings: index i here is row i there, which the item click relies
     * on.
     */
    private final List<Address> places = new ArrayList<>();
    private ArrayAdapter<String> placeAdapter;
    private Geocoder geocoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_picker);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(R.string.search_by_location);
        geocoder = new Geocoder(this, Locale.getDefault());
        placeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        locationList.setAdapter(placeAdapter);
        locationList.setOnItemClickListener((parent, view, position, id) -> pickPlace(places.get(position)));
        locationSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text made only of spaces counts as empty and clears the list.
                findPlaces(s.toString().trim());
            }
        });
        String searchText = getIntent().getStringExtra("location_search_text");
        // Setting the text fires the watcher, so the passed search runs at once; the cursor is
        // then moved to the end.
        locationSearchEt.setText(searchText);
        locationSearchEt.setSelection(locationSearchEt.getText().length());
    }

    private void findPlaces(final String text) {
        // With no text, or no geocoder on the device, no lookup is made; showPlaces then tries the
        // center cities, which yield nothing for empty text.
        if (TextUtils.isEmpty(text) || !Geocoder.isPresent()) {
            showPlaces(text, Collections.<Address>emptyList());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API level TIRAMISU on, the lookup is asynchronous and the listener may be
            // called off the main thread, hence runOnUiThread before any view is touched.
            geocoder.getFromLocationName(text, 5, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    runOnUiThread(() -> showPlaces(text, addresses));
                }

                @Override
                public void onError(String errorMessage) {
                    // A geocoder error is treated as no matches, so the center cities are tried.
                    runOnUiThread(() -> showPlaces(text, Collections.<Address>emptyList()));
                }
            });
        } else {
            // Older API levels only have the blocking call, so it runs on the io scheduler and the
            // result is handled on the main thread; a thrown exception also falls back to the
            // center cities.
            Observable.fromCallable(() -> geocoder.getFromLocationName(text, 5))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(addresses -> showPlaces(text, addresses),
                            e -> showPlaces(text, Collections.<Address>emptyList()));
        }
    }

    private void showPlaces(String text, List<Address> addresses) {
        places.clear();
        // Geocoder matches win; center cities are used only when the geocoder returned none.
        places.addAll(addresses.isEmpty() ? findCenterCities(text) : addresses);
        placeAdapter.clear();
        for (Address place : places) {
            placeAdapter.add(getPlaceName(place));
        }
        // The empty message appears only for a real search that found nothing, never for blank
        // text.
        locationEmptyTv.setVisibility(places.isEmpty() && !TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
    }

    /**
     * The cities of the loaded centers whose name contains the text, each placed at the middle of
     * its centers.
     */
    private List<Address> findCenterCities(String text) {
        Map<String, List<CenterNew>> centersByCity = new LinkedHashMap<>();
        CenterResponseModel response = SessionManager.getInstance().getCenterResponse();
        // Without loaded centers, or with empty text, the map stays empty and an empty list is
        // returned.
        if (response != null && response.getCenters() != null && !TextUtils.isEmpty(text)) {
            for (CenterNew center : response.getCenters()) {
                String city = center.getAddressInfo().getCity();
                // Matching is a case-insensitive substring test, so "ton" matches a city named
                // "Boston"; centers whose latitude is exactly 0 are left out of the averages.
                if (city != null && city.toLowerCase().contains(text.toLowerCase()) && center.getLocation().getLattitude() != 0) {
                    // Centers are grouped by the exact city string, and the LinkedHashMap keeps
                    // cities in the order they are first met.
                    if (!centersByCity.containsKey(city)) {
                        centersByCity.put(city, new ArrayList<CenterNew>());
                    }
                    centersByCity.get(city).add(center);
                }
            }
        }
        List<Address> cities = new ArrayList<>();
        for (Map.Entry<String, List<CenterNew>> entry : centersByCity.entrySet()) {
            Address city = new Address(Locale.getDefault());
            city.setLocality(entry.getKey());
            double latitude = 0;
            double longitude = 0;
            for (CenterNew center : entry.getValue()) {
                // Each coordinate is divided by the group size before adding, which gives the
                // mean: centers at latitudes 10 and 20 give 10/2 + 20/2 = 15.
                latitude += center.getLocation().getLattitude() / entry.getValue().size();
                longitude += center.getLocation().getLongitude() / entry.getValue().size();
            }
            city.setLatitude(latitude);
            city.setLongitude(longitude);
            cities.add(city);
        }
        return cities;
    }

    private static String getPlaceName(Address place) {
        // Locality is preferred, and center-city entries always have one; a geocoder match without
        // a locality shows its first address line.
        return !TextUtils.isEmpty(place.getLocality()) ? place.getLocality() : place.getAddressLine(0);
    }

    /**
     * Writes the same preference keys as LocationPermissionFragment's granted path, so both ways
     * of choosing a location leave the same stored state.
     */
    private void pickPlace(Address place) {
        String placeName = getPlaceName(place);
        SessionManager.getInstance().setPlaceName(placeName);
        Preferences.putString("place_name", placeName);
        Preferences.putString("address_text", placeName);
        Preferences.putBoolean("is_location_added", true);
        Preferences.putDouble("latitude", place.getLatitude());
        Preferences.putDouble("longitude", place.getLongitude());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
