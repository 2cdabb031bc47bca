/*
 * Hosts the center list in container under LIST_TAG and, when showCenters allows it, a map
 * fragment in map_container under MAP_TAG, with one container visible at a time. Selecting a
 * center on the map scrolls the list to it through onCenterSelected. The search action replaces
 * the list with a back-stack entry, and onLocationPermissionGranted pops that entry to return to
 * the list.
 */
package com.cytevik.customer.screen.center;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.common.CenterListHost;
import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.models.center.CenterNew;
import com.cytevik.customer.models.center.CenterPickerModelNew;
import com.cytevik.customer.screen.center.zonesearch.CenterSearchListingFragment;
import com.cytevik.customer.screen.location.LocationPermissionFragment;
import com.cytevik.customer.utils.LabelUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.Collections;
import java.util.List;

/**
 * The centers as a list, or as a map laid over the list; the list's menu swaps the two. The search
 * action opens the search by location over the list; a location obtained there brings the list
 * back, measured from it.
 */
public class CenterPickerActivity extends BaseActivity implements CenterListHost, LoadingListener,
        CenterPickerMapFragment.CenterSelectListener, LocationPermissionFragment.LocationPermissionListener {

    /**
     * Tags used to find the list and map fragments again; onCenterSelected depends on the list's
     * tag.
     */
    private static final String LIST_TAG = "center_list_fragment";
    private static final String MAP_TAG = "center_map_fragment";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.map_container)
    FrameLayout mapContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_picker);
        // Views must be bound before the toolbar is handed to setSupportActionBar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(String.format(getString(R.string.center_picker_title), LabelUtils.getCenterLabel()));
        // Runs only on a fresh start; after recreation the fragment manager restores the list
        // itself, and adding one here would create a second.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, CenterPickerFragment.newInstance(), LIST_TAG).commit();
        }
    }

    /**
     * The map needs at least one center and the user's location; without them the list stays.
     */
    @Override
    public void showCenters(List<CenterPickerModelNew> models, boolean isListMode) {
        FragmentManager fm = getSupportFragmentManager();
        // For example, map mode with three centers but no saved user location gives false, so any
        // existing map is removed and the list shows.
        boolean showMap = !isListMode && !models.isEmpty() && SessionManager.getInstance().getUserLocation() != null;
        Fragment map = fm.findFragmentByTag(MAP_TAG);
        if (showMap) {
            // Every call builds a new map fragment from the given models and replaces the previous
            // one.
            fm.beginTransaction().replace(R.id.map_container, CenterPickerMapFragment.newInstance(models), MAP_TAG).commit();
        } else if (map != null) {
            fm.beginTransaction().remove(map).commit();
        }
        // Exactly one of the two containers stays visible.
        mapContainer.setVisibility(showMap ? View.VISIBLE : View.GONE);
        container.setVisibility(showMap ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCenterSelected(CenterNew centerNew) {
        CenterPickerFragment list = (CenterPickerFragment) getSupportFragmentManager().findFragmentByTag(LIST_TAG);
        // With no list fragment under the tag there is nothing to scroll.
        if (list != null) {
            list.scrollToCenter(centerNew);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        showProgress(loading);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.center_picker_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_search_location:
                // An empty list in list mode forces the map off and makes the list container
                // visible, which the search fragment then fills.
                showCenters(Collections.<CenterPickerModelNew>emptyList(), true);
                // Put on the back stack, so Back or popBackStack brings back the list fragment it
                // replaces.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, CenterSearchListingFragment.newInstance())
                        .addToBackStack(null).commit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back to the list, which measures the centers from the location just saved.
     */
    @Override
    public void onLocationPermissionGranted() {
        // Undoes the search transaction; with an empty back stack the pop does nothing.
        getSupportFragmentManager().popBackStack();
    }
}
