/*
 * Shows the organization's bookable centers in a list, with favorites first and each group ordered
 * by distance, and lets the user narrow the list by picking a location. When the view is created,
 * a presenter fetches centers. showCenters caches the response, groups the centers by city and
 * passes the rows to splitFavorites, which sorts them and rebuilds the RecyclerView adapter.
 * Typing in the search box opens a location picker activity. Its result triggers filterCenters,
 * which recomputes distances and runs the same favorite split again. The shared list fields are
 * cleared and refilled on each pass, so the list shows only the latest pass.
 */
package com.cytevik.customer.screen.center.zonesearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.models.center.CenterNew;
import com.cytevik.customer.models.center.CenterResponseModel;
import com.cytevik.customer.models.center.Zone;
import com.cytevik.customer.screen.location.LocationPermissionFragment;
import com.cytevik.customer.screen.location.LocationPickerActivity;
import com.cytevik.customer.utils.AlertDialogHelper;
import com.cytevik.customer.utils.AnalyticsTracker;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.FeatureFlags;
import com.cytevik.customer.utils.LabelUtils;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class CenterSearchListingFragment
        extends BaseFragment
        implements CenterSearchAdapter.CenterItemListener, CenterSearchContract.CenterSearchView {

    private static final String TAG = CenterSearchListingFragment.class.getName();

    @BindView(R.id.center_recyclerview)
    RecyclerView centerRecyclerview;
    @BindView(R.id.center_picker_full_ll)
    RelativeLayout centerPickerFullLl;
    @BindView(R.id.searchcenter)
    SearchView searchCenter;
    @BindView(R.id.location_heading_msg)
    TextView locationHeadingMsg;
    @BindView(R.id.btn_turn_on)
    TextView btnTurnOn;
    @BindView(R.id.location_rl)
    RelativeLayout locationRl;
    @BindView(R.id.nodata_tv)
    TextView nodataTv;
    @BindView(R.id.container_permission)
    FrameLayout containerPermission;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tv_location_search_header)
    TextView tvLocationSearchHeader;
    @BindView(R.id.custom_location_picker)
    TextView customLocationPicker;
    @BindView(R.id.no_search_location_header)
    TextView noSearchLocationHeader;
    /**
     * Holds the bookable centers kept by the latest filterCenters pass, with their distances
     * freshly set. It is cleared at the start of each pass.
     */
    List<CenterNew> filteredCenters = new ArrayList<>();
    /**
     * False while the location picker is open, so query text changes do not launch a second
     * picker. This includes the setQuery made on return. It is set back to true on close and when
     * the picker returns.
     */
    boolean searchEnabled = true;
    private CenterSearchContract.CenterSearchPresenter presenter;
    private LocationPermissionFragment locationPermissionFragment;
    /**
     * Maps each center id to its zone and is filled in showCenters. With duplicate ids, the last
     * center's zone wins for all of them.
     */
    private HashMap<String, Zone> zoneMap = new HashMap<>();
    private List<CenterStickyModel> listItems = new ArrayList<>();
    /**
     * Maps cities, in String natural (case-sensitive) order, to their centers in response order.
     */
    private TreeMap<String, List<CenterNew>> centersByCity = new TreeMap<>();
    /**
     * Holds the full center list from the latest response. filterCenters starts from this list,
     * not from the previous filtered result.
     */
    private List<CenterNew> allCenters = new ArrayList<>();
    private List<CenterNew> responseCenters = new ArrayList<>();
    private boolean locationPicked;
    /**
     * Holds the place name chosen in the picker, read from preferences. When it is non-empty,
     * filterCenters evaluates the no-nearby-center header.
     */
    private String placeName = "";
    /**
     * These three lists are work lists for splitFavorites. Favorites and other bookable rows are
     * sorted separately, then joined into sortedItems, which is the list the adapter receives.
     */
    private List<CenterStickyModel> favoriteItems = new ArrayList<>();
    private List<CenterStickyModel> sortedItems = new ArrayList<>();
    private List<CenterStickyModel> otherItems = new ArrayList<>();

    public static CenterSearchListingFragment newInstance() {
        Bundle args = new Bundle();
        CenterSearchListingFragment fragment = new CenterSearchListingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center_search, container, false);
        ButterKnife.bind(this, view);

        // The presenter constructor calls back setPresenter. The fetch starts at once, and its
        // result arrives on the main thread through showCenters.
        presenter = new CenterSearchPresenterImpl(this);
        presenter.fetchCenters(true, "zone", "working_hours", AppUtils.getCenterQueryParam());

        // Adds the location permission child fragment into container_permission. The turn-on link
        // forwards its clicks to that fragment.
        setupPermissionFragment();

        // The header is set only when both the catalog and its organization are present. Otherwise
        // the layout's default text stays.
        if (SessionManager.getInstance().getOrganisationCatalog() != null
                && SessionManager.getInstance().getOrganisationCatalog().getOrganization() != null) {
            tvLocationSearchHeader.setText(String.format(getString(R.string.location_search),
                    (SessionManager.getInstance().getOrganisationCatalog().getOrganization().getName())));
        }

        HashMap<String, String> eventGaProperties = new HashMap<>();
        eventGaProperties.put("ViewMode", "List");
        AnalyticsTracker.trackEvent("app-view-centerlist", eventGaProperties);

        String heading = String.format(getString(R.string.location_heading2), LabelUtils.getCenterLabel());
        locationHeadingMsg.setText(heading);

        btnTurnOn.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        LocationPermissionFragment.newInstance();

        btnTurnOn.setOnClickListener(this::onTurnOnClicked);

        // SearchView keeps its text field internal, so the field is looked up by its platform
        // resource name in order to recolor the typed text.
        int id = searchCenter.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText textView = searchCenter.findViewById(id);
        textView.setTextColor(getActivity().getResources().getColor(R.color.body_text_color));
        searchCenter.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchText) {
                // Any non-empty change while search is enabled opens the picker, so the first
                // typed character hands the search over to the picker activity. Returning true
                // marks the change as handled.
                if (searchEnabled && searchText.length() != 0)
                    openLocationPicker(searchText);
                return true;
            }
        });
        // Tapping the collapsed search view expands it for input.
        searchCenter.setOnClickListener(this::onSearchClicked);
        searchCenter.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false lets SearchView run its default close handling after the
                // location row is shown again.
                locationRl.setVisibility(View.VISIBLE);
                searchEnabled = true;
                return false;
            }
        });
        return view;
    }

    private void onTurnOnClicked(View v) {
        if (locationPermissionFragment != null) {
            locationPermissionFragment.requestPermission();
        }
    }

    private void onSearchClicked(View v) {
        searchCenter.setIconified(false);
    }

    /**
     * Rebuilds centersByCity from scratch, skipping centers with no city, then flattens it into
     * listItems as LISTING rows, city by city. Example: centers A(Oslo), B(Bergen) and C(Oslo)
     * become rows B, A, C.
     */
    private void groupCentersByCity(List<CenterNew> centerList) {
        centersByCity = new TreeMap<>();
        for (CenterNew center : centerList) {
            if (center.getAddressInfo().getCity() != null) {
                List<CenterNew> cityCenters = centersByCity.get(center.getAddressInfo().getCity());
                if (cityCenters != null) {
                    cityCenters.add(center);
                    centersByCity.put(center.getAddressInfo().getCity(), cityCenters);

                } else {
                    List<CenterNew> centerArray = new ArrayList<>();
                    centerArray.add(center);
                    centersByCity.put(center.getAddressInfo().getCity(), centerArray);

                }
            }
        }
        listItems.clear();
        for (String city : centersByCity.keySet()) {
            for (CenterNew center : centersByCity.get(city)) {
                CenterStickyModel centerStickyModel = new CenterStickyModel();
                centerStickyModel.setCenter(center);
                centerStickyModel.setType(CenterStickyModel.ViewType.LISTING.getValue());
                listItems.add(centerStickyModel);
            }
        }
    }

    /**
     * Classifies every row and then lets sortAndDisplay render the result. Distances are not
     * recomputed here, so a call from showCenters sorts by whatever distance each center already
     * holds.
     */
    private void splitFavorites(List<CenterStickyModel> listItems) {
        List<String> favoriteCenterIds = new ArrayList<>();
        clearLists();
        // Only the id list of the first entry the favorites map yields is used. A null map leaves
        // the id list empty.
        if (AppUtils.getFavoriteCenters() != null) {
            favoriteCenterIds = AppUtils.getFavoriteCenters().entrySet().iterator().next().getValue();
        }

        for (CenterStickyModel model : listItems) {
            CenterNew center = model.getCenter();
            // A null or empty id list marks no center as a favorite.
            boolean isFavoriteCenter = favoriteCenterIds != null && favoriteCenterIds.size() > 0
                    && favoriteCenterIds.contains(center.getId());
            classifyCenter(model, isFavoriteCenter);
        }
        sortAndDisplay();
    }

    /**
     * Rows whose center cannot be booked are dropped from both lists. The favorite flag is reset
     * before it is set, so a center that has left the favorite ids loses its mark on the next
     * pass.
     */
    private void classifyCenter(CenterStickyModel model, boolean isFavoriteCenter) {
        if (model.getCenter().getAdditionalInfo().getCanBook()) {
            model.getCenter().setFavorites(false);
            if (isFavoriteCenter) {
                model.getCenter().setFavorites(true);
                favoriteItems.add(model);
            } else {
                otherItems.add(model);
            }
        }
    }


    /**
     * Collections.sort is stable, so centers at equal distance keep the city order from listItems.
     * Favorites come before all other rows whatever their distance: a favorite at 40 shows above a
     * non-favorite at 2.
     */
    private void sortAndDisplay() {
        Collections.sort(favoriteItems);
        Collections.sort(otherItems);
        sortedItems.addAll(favoriteItems);
        sortedItems.addAll(otherItems);
        displayCenters(sortedItems);
    }

    /**
     * sortAndDisplay appends with addAll, so without this clearing each pass would repeat the
     * previous rows.
     */
    private void clearLists() {
        sortedItems.clear();
        favoriteItems.clear();
        otherItems.clear();
    }

    /**
     * Only bookable centers are kept; with updateHeader true, only those whose toString contains
     * the lowercased placeName. Distances are recomputed for each kept center, then splitFavorites
     * shows favorites first, each group nearest first.
     */
    private void filterCenters(String placeName, boolean updateHeader) {
        filteredCenters.clear();
        for (CenterNew center : allCenters) {
            if (center.getAdditionalInfo().getCanBook() && (!updateHeader || center.toString().contains(placeName.toLowerCase())))
                addCenterWithDistance(center);
        }
        // Sorts the centers by CenterNew's own ordering. updateNoResultHeader then judges by the
        // first entry's distance.
        Collections.sort(filteredCenters);
        // This check reads the field, not the parameter. The no-result header therefore follows
        // the last picked place even when the method is called with an empty name.
        if (this.placeName != null && !TextUtils.isEmpty(this.placeName))
            updateNoResultHeader(filteredCenters);
        HashMap<String, List<CenterNew>> filteredCentersByCity = new HashMap<>();
        for (CenterNew center : filteredCenters) {
            if (center.getAddressInfo().getCity() != null) {
                List<CenterNew> cityCenters = centersByCity.get(center.getAddressInfo().getCity());
                if (cityCenters != null) {
                    cityCenters.add(center);
                    filteredCentersByCity.put(center.getAddressInfo().getCity(), cityCenters);

                } else {
                    List<CenterNew> centerArray = new ArrayList<>();
                    centerArray.add(center);
                    filteredCentersByCity.put(center.getAddressInfo().getCity(), centerArray);

                }
            }
        }
        // Rebuilds the rows in the sorted filtered order, replacing the city-grouped rows that
        // showCenters produced.
        listItems.clear();
        for (CenterNew center : filteredCenters) {
            CenterStickyModel centerStickyModel = new CenterStickyModel();
            centerStickyModel.setCenter(center);
            centerStickyModel.setType(CenterStickyModel.ViewType.LISTING.getValue());
            listItems.add(centerStickyModel);
        }
        splitFavorites(listItems);
    }

    /**
     * Shows the no-center header when the first center is farther than 50.0, in whatever units
     * calculateDistance returns. For example, a first distance of 72.4 shows the header, while
     * 12.0 or an empty list hides it. A center without coordinates holds Double.MAX_VALUE, so the
     * header shows if such a center comes first.
     */
    private void updateNoResultHeader(List<CenterNew> centers) {
        if (centers.size() > 0 && centers.get(0).getDistance() > 50.0) {
            if (SessionManager.getInstance().getOrganisationCatalog() != null
                    && SessionManager.getInstance().getOrganisationCatalog().getOrganization() != null) {
                tvLocationSearchHeader.setText(String.format(getString(R.string.location_search_no_center_subheader),
                        (SessionManager.getInstance().getOrganisationCatalog().getOrganization().getName()),
                        LabelUtils.getCenterLabel()));
            }
            noSearchLocationHeader.setText(String.format(getString(R.string.location_search_no_center_header),
                    LabelUtils.getCenterLabel(), placeName));
            noSearchLocationHeader.setVisibility(View.VISIBLE);
        } else {
            noSearchLocationHeader.setVisibility(View.GONE);
        }
    }

    /**
     * A 0.0 latitude or longitude is treated as missing and gets Double.MAX_VALUE, so that center
     * sorts after every real distance. Otherwise the distance comes from
     * AppUtils.calculateDistance with the miles flag. The value is written onto the shared
     * CenterNew, so it carries over into later passes.
     */
    private void addCenterWithDistance(CenterNew center) {
        if (center.getLocation().getLattitude() != 0.0 &&
                center.getLocation().getLongitude() != 0.0) {
            center.setDistance(AppUtils.calculateDistance(center.getLocation().getLattitude(),
                    center.getLocation().getLongitude(), FeatureFlags.useMiles));
        } else {
            center.setDistance(Double.MAX_VALUE);
        }
        filteredCenters.add(center);
    }

    /**
     * Request code 100 is matched in onActivityResult, and the typed text seeds the picker's own
     * search.
     */
    public void openLocationPicker(String searchText) {
        Intent intent = new Intent(getActivity(), LocationPickerActivity.class);
        intent.putExtra("location_from_home", true);
        intent.putExtra("location_search_text", searchText);
        startActivityForResult(intent, 100);
        searchEnabled = false;
    }

    @Override
    public void showCenters(CenterResponseModel response) {
        // The call is ignored when the fragment is detached or the response is null. A missing or
        // empty center list shows an alert instead.
        if (getActivity() != null && response != null) {
            if (response.getCenters() != null && (response.getCenters() == null || !response.getCenters().isEmpty())) {

                // Caches the response in SessionManager so that reloadCachedCenters can replay it
                // later.
                SessionManager.getInstance().setCenterResponse(response);
                allCenters = response.getCenters();
                groupCentersByCity(response.getCenters());
                responseCenters = response.getCenters();
                // Zones are collected by id and written back onto the response centers and the
                // list rows, so all centers that share an id carry the same zone.
                for (CenterNew center : response.getCenters()) {
                    zoneMap.put(center.getId(), center.getZone());
                }
                if (responseCenters != null) {
                    for (int i = 0; i < responseCenters.size(); i++) {
                        responseCenters.get(i).setZone(zoneMap.get(responseCenters.get(i).getId()));
                    }
                }
                if (listItems != null) {
                    for (int i = 0; i < listItems.size(); i++) {
                        if (listItems.get(i).getCenter() != null)
                            listItems.get(i).getCenter().setZone(zoneMap.get(listItems.get(i).getCenter().getId()));
                    }
                }
                // Renders the city-grouped rows, filtered to bookable centers and split into
                // favorites.
                splitFavorites(listItems);
            } else {
                AlertDialogHelper.showMessageDialog(getActivity(),
                        getActivity().getString(R.string.center_empty_title),
                        getActivity().getString(R.string.center_empty_message)
                );
            }
        }
    }

    /**
     * A new layout manager and adapter are set on every call, replacing the previous list. The
     * empty-state text shows only when no rows remain.
     */
    private void displayCenters(List<CenterStickyModel> centers) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        CenterSearchAdapter adapter = new CenterSearchAdapter(centers, getActivity(), this);
        centerRecyclerview.setLayoutManager(layoutManager);
        centerRecyclerview.setAdapter(adapter);
        if (centers.size() == 0) {
            nodataTv.setVisibility(View.VISIBLE);
        } else {
            nodataTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress(boolean showProgress) {
        progressbar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(CenterSearchContract.CenterSearchPresenter presenter) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }

    /**
     * Each call adds a new permission fragment under the tag location_permission_fragment and
     * keeps a reference to it for the turn-on link. The commit runs asynchronously.
     */
    private void setupPermissionFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        locationPermissionFragment = LocationPermissionFragment.newInstance();
        transaction.setCustomAnimations(
                R.anim.slide_from_right,
                R.anim.slide_to_left,
                R.anim.slide_from_right,
                R.anim.slide_to_left);
        transaction.add(R.id.container_permission, locationPermissionFragment,
                "location_permission_fragment");
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                placeName = Preferences.getString("place_name", "");
                AppUtils.updateSelectedLocation();
                customLocationPicker.setText(placeName);
                // searchEnabled is still false at this point, so this setQuery does not reopen the
                // picker.
                searchCenter.setQuery(placeName, false);
                if (SessionManager.getInstance().getOrganisationCatalog() != null
                        && SessionManager.getInstance().getOrganisationCatalog().getOrganization() != null) {
                    tvLocationSearchHeader.setText(String.format(getString(R.string.location_selection_google),
                            (SessionManager.getInstance().getOrganisationCatalog().getOrganization().getName()),
                            LabelUtils.getCenterLabel(), placeName));
                }
                locationPicked = true;
            }
            filterCenters("", false);
        }
        // Search is re-enabled for every result, including unrelated request codes.
        searchEnabled = true;
    }

    @Override
    public void reloadCachedCenters() {
        showCenters(SessionManager.getInstance().getCenterResponse());
    }
}
