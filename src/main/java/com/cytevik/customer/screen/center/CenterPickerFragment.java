/*
 * Shows the bookable centers as one ordered list of favorites, recents and others, and gives the
 * same list to the host activity. When the view is created, it reuses the center response cached
 * in SessionManager or asks the presenter to load one, and both paths end in onCentersLoaded. That
 * method caches the response and runs classifyCenters, which sorts centers into lists by favorite
 * or recent membership and by whether a distance is known. buildPickerModels then joins those
 * lists into pickerModels, and setupRecycler builds the adapter with the favorite and recent
 * counts. The options menu flips listMode, which sets the top bar's visibility and the mode
 * reported to the host.
 */
package com.cytevik.customer.screen.center;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.common.CenterListHost;
import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.models.center.CenterNew;
import com.cytevik.customer.models.center.CenterPickerModelNew;
import com.cytevik.customer.models.center.CenterResponseModel;
import com.cytevik.customer.models.center.Zone;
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
import timber.log.Timber;

public class CenterPickerFragment extends BaseFragment implements CenterPickerAdapter.CenterPickerListener, CenterPickerContract.CenterPickerView {

    @BindView(R.id.center_recyclerview)
    RecyclerView centerRecyclerview;

    @BindView(R.id.center_picker_full_ll)
    LinearLayout centerPickerFullLl;

    @BindView(R.id.center_map_view)
    TextView tvMapView;

    @BindView(R.id.tv_select_center)
    TextView tvSelectCenter;

    @BindView(R.id.center_top_bar_rl)
    RelativeLayout rlTopBar;

    /**
     * Host activity cast in onAttach; showLoading forwards to it.
     */
    private LoadingListener hostCallback;
    private CenterPickerContract.CenterPickerPresenter presenter;
    /**
     * Host activity that receives pickerModels and the list-mode flag through publishCenters.
     */
    private CenterListHost listener;
    private CenterPickerAdapter adapter;
    /**
     * After buildPickerModels this refers to sortedCenters, so an index found here matches the
     * position of the same center in pickerModels.
     */
    private List<CenterNew> centers = new ArrayList<>();
    private List<CenterNew> sortedCenters = new ArrayList<>();
    private List<CenterNew> favoriteCenters = new ArrayList<>();
    private List<CenterNew> otherCenters = new ArrayList<>();
    private List<CenterNew> recentCenters = new ArrayList<>();
    private List<CenterNew> pendingCenters = new ArrayList<>();
    // Centers without a known distance (distance == 0) are kept in the "Nearby" lists
    private List<CenterNew> favoriteNearbyCenters = new ArrayList<>();
    private List<CenterNew> recentNearbyCenters = new ArrayList<>();
    private List<CenterNew> otherNearbyCenters = new ArrayList<>();


    /**
     * One model per center, in sortedCenters order. The same list instance is cleared and refilled
     * on each classification and is passed to both the host and the adapter.
     */
    private List<CenterPickerModelNew> pickerModels = new ArrayList<>();
    /**
     * Id of the session's selected center, filled in classifyCenters; it is only logged.
     */
    private String baseCenterId = "";
    /**
     * Starts true and is flipped by the action_list menu item.
     */
    private boolean listMode = true;

    public static CenterPickerFragment newInstance() {
        Bundle args = new Bundle();

        CenterPickerFragment fragment = new CenterPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host must implement both CenterListHost and LoadingListener, or these casts throw
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (CenterListHost) context;
        hostCallback = (LoadingListener) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_center_pickup, container, false);
        ButterKnife.bind(this, v);
        final HashMap<String, String> attributes = new HashMap<>();

        attributes.put("ViewMode", "List");
        AnalyticsTracker.trackEvent("app-view-centerlist", attributes);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new CenterPickerPresenterImpl(this);
        // Loads from the presenter unless the cached response holds at least one center; a usable
        // cache goes through the same onCentersLoaded path as a fresh load.
        if (SessionManager.getInstance().getCenterResponse() == null || (SessionManager.getInstance().getCenterResponse() != null && SessionManager.getInstance().getCenterResponse().getCenters().size() <= 0)) {
            presenter.loadCenters(true, "zone", "working_hours", AppUtils.getCenterQueryParam());
        } else {
            onCentersLoaded(SessionManager.getInstance().getCenterResponse());
        }
        setHasOptionsMenu(true);
        tvSelectCenter.setText(String.format(getString(R.string.select_center), LabelUtils.getCenterLabel()));
        // The label reads "list view" on this screen; tapping it goes back through onBackPressed
        // in onClick.
        tvMapView.setText(getString(R.string.list_view));

    }


    /**
     * Called with either the cached response or the presenter's result. It returns without effect
     * once the fragment is detached or when given null.
     */
    @Override
    public void onCentersLoaded(CenterResponseModel centerResponseModel) {
        if (getActivity() == null || centerResponseModel == null) {
            return;
        }

        // Taken as a whole, this condition holds exactly when the center list is non-null and
        // non-empty.
        if ((centerResponseModel.getCenters() != null && (centerResponseModel.getCenters() == null || !centerResponseModel.getCenters().isEmpty()))) {
            // Caching here lets onViewCreated skip the network next time and gives refreshCenters
            // its source data.
            SessionManager.getInstance().setCenterResponse(centerResponseModel);
            classifyCenters(centerResponseModel);
            // The top bar and the list mode apply only when the saved latitude and longitude are
            // both non-zero and the location-added flag is set.
            if ((Preferences.getDouble("latitude", 0.0) != 0 && Preferences.getDouble("longitude", 0.0) != 0
                    && Preferences.getBoolean("is_location_added", false))) {
                rlTopBar.setVisibility(View.VISIBLE);
                publishCenters(listMode);
            } else {
                rlTopBar.setVisibility(View.GONE);
                // Without a saved location, the host is told false whatever listMode holds.
                publishCenters(false);
            }

            // Maps center id to zone from this response and copies the zone onto each picker
            // model's center. An id that appears twice keeps its last zone, and an id not in the
            // map gets null.
            HashMap<String, Zone> centerZones = new HashMap<>();
            for (CenterNew cen : centerResponseModel.getCenters()) {
                centerZones.put(cen.getId(), cen.getZone());
            }
            for (int i = 0; i < pickerModels.size(); i++) {
                pickerModels.get(i).getCenter().setZone(centerZones.get(pickerModels.get(i).getCenter().getId()));
            }
            // A new adapter is created on every successful load.
            setupRecycler(pickerModels);
        } else {
            // The cached response is left unchanged when the server returns no centers.
            AlertDialogHelper.showMessageDialog(getActivity(),
                    getActivity().getString(R.string.center_empty_title),
                    getActivity().getString(R.string.center_empty_message));
        }
    }

    /**
     * Resets every list, takes the centers from the response and assigns each one to a category.
     * Favorites win over recents. When a city filter is set, only centers whose city contains the
     * filter text are kept, so a filter of "York" keeps "New York", and centers with no city are
     * dropped.
     */
    private void classifyCenters(CenterResponseModel elements) {
        List<String> favCenters = new ArrayList<>();

        clearLists();
        if (elements != null) {
            this.centers = elements.getCenters();
        }
        AppUtils.refreshUserSettings();
        if (SessionManager.getInstance().getSelectedCenter() != null && SessionManager.getInstance().getSelectedCenter().getId() != null) {
            baseCenterId = SessionManager.getInstance().getSelectedCenter().getId();
        }
        // Copied so that the recent ids stay fixed while the loop runs.
        ArrayList<String> user_level_recentCenters = new ArrayList<>(SessionManager.getInstance().getRecentCenterIds());
        if (AppUtils.getFavoriteCenters() != null) {
            // Only the value list of the first map entry is used as the favorite ids.
            favCenters = AppUtils.getFavoriteCenters().entrySet().iterator().next().getValue();
        }
        for (CenterNew center : centers) {
            if (SessionManager.getInstance().getCityFilter() != null && !TextUtils.isEmpty(SessionManager.getInstance().getCityFilter())) {
                if (center.getAddressInfo().getCity() != null && center.getAddressInfo().getCity().contains(SessionManager.getInstance().getCityFilter())) {
                    if (favCenters != null && favCenters.size() > 0 && favCenters.contains(center.getId())) {
                        categorizeCenter(center, true, false);
                    } else if (user_level_recentCenters.size() > 0 && user_level_recentCenters.contains(center.getId())) {
                        categorizeCenter(center, false, true);
                    } else {
                        categorizeCenter(center, false, false);
                    }
                }
            } else {
                if (favCenters != null && favCenters.size() > 0 && favCenters.contains(center.getId())) {
                    categorizeCenter(center, true, false);
                } else if (user_level_recentCenters.size() > 0 && user_level_recentCenters.contains(center.getId())) {
                    categorizeCenter(center, false, true);
                } else {
                    categorizeCenter(center, false, false);
                }
            }
        }
        buildPickerModels();
    }

    /**
     * Sorts the three distance-known lists by CenterNew's natural order and leaves each nearby
     * list in arrival order. It then joins them as favorites, favorite-nearby, recents,
     * recent-nearby, others, other-nearby and pending. The favorite and recent counts handed to
     * the adapter therefore match the lengths of the first two groups.
     */
    private void buildPickerModels() {
        Collections.sort(favoriteCenters);
        Collections.sort(otherCenters);
        Collections.sort(recentCenters);
        sortedCenters.addAll(favoriteCenters);
        sortedCenters.addAll(favoriteNearbyCenters);
        sortedCenters.addAll(recentCenters);
        sortedCenters.addAll(recentNearbyCenters);
        sortedCenters.addAll(otherCenters);
        sortedCenters.addAll(otherNearbyCenters);
        if (pendingCenters != null && pendingCenters.size() > 0)
            sortedCenters.addAll(pendingCenters);

        Timber.e("basecenter id " + baseCenterId);
        for (CenterNew center : sortedCenters) {
            CenterPickerModelNew model = new CenterPickerModelNew();
            model.setCenter(center);
            pickerModels.add(model);
        }
        // Aliasing lets scrollToCenter turn a center into an adapter position with indexOf.
        centers = sortedCenters;
    }

    /**
     * Also empties the session's recent-center cache, which categorizeCenter refills only with the
     * recents actually shown.
     */
    private void clearLists() {
        pickerModels.clear();
        sortedCenters.clear();
        recentCenters.clear();
        favoriteCenters.clear();
        otherCenters.clear();
        pendingCenters.clear();
        favoriteNearbyCenters.clear();
        otherNearbyCenters.clear();
        recentNearbyCenters.clear();
        SessionManager.getInstance().getRecentCenterCache().clear();
    }

    /**
     * Centers that cannot be booked are dropped. A distance is computed only when both coordinates
     * are non-zero, and a distance of zero sends the center to a nearby list. At most two recents
     * are kept: with recent ids A, B and C, all bookable and met in that order, A and B become
     * recent and are cached, and C falls through to the others.
     */
    private void categorizeCenter(CenterNew center, boolean isFavCenter, boolean isRecentCenter) {

        if ((center.getLocation().getLattitude() != 0 && center.getLocation().getLongitude() != 0)) {
            // Distance from the user, in miles or kilometres according to FeatureFlags.useMiles.
            Float dist = AppUtils.calculateDistance(center.getLocation().getLattitude(), center.getLocation().getLongitude(), FeatureFlags.useMiles);
            center.setDistance(dist);
        }
        if (center.getAdditionalInfo().getCanBook()) {
            // Both flags are reset first, so a center classified again does not keep an old
            // favorite or recent mark.
            center.setFavorites(false);
            center.setRecent(false);
            if (isFavCenter) {
                center.setFavorites(true);
                if (center.getDistance() == 0) {
                    favoriteNearbyCenters.add(center);
                } else {
                    favoriteCenters.add(center);
                }
            } else if (isRecentCenter && recentCenters.size() + recentNearbyCenters.size() < 2) {
                center.setRecent(true);
                if (center.getDistance() == 0) {
                    recentNearbyCenters.add(center);
                } else {
                    recentCenters.add(center);
                }
                SessionManager.getInstance().cacheRecentCenter(center.getId());
            } else {
                if (center.getDistance() == 0) {
                    otherNearbyCenters.add(center);
                } else {
                    otherCenters.add(center);
                }
            }
        }

    }

    /**
     * Only the map-view label is handled. It goes back to the previous screen, and the generated
     * binding routes its clicks here.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.center_map_view:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
        }
    }


    /**
     * The adapter gets the ordered models plus the sizes of the favorite and recent groups,
     * combining the nearby and distance-known lists of each.
     */
    private void setupRecycler(List<CenterPickerModelNew> pickupList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new CenterPickerAdapter(pickupList, getActivity(), this,
                (favoriteNearbyCenters.size() + favoriteCenters.size()),
                (recentCenters.size() + recentNearbyCenters.size()));
        centerRecyclerview.setLayoutManager(layoutManager);
        centerRecyclerview.setAdapter(adapter);
    }


    /**
     * Left empty because onViewCreated creates the presenter directly.
     */
    @Override
    public void setPresenter(CenterPickerContract.CenterPickerPresenter presenter) {

    }

    @Override
    public void showLoading(boolean show) {
        hostCallback.setLoading(show);
    }

    /**
     * Releases the fragment from the presenter when its views are torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null)
            presenter.detachView();
    }


    /**
     * The toggle is hidden only when a user location exists and both of its coordinates are zero.
     * With no user location at all, the toggle stays visible and tinted.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.centerlist_menu, menu);
        MenuItem item = menu.findItem(R.id.action_list);
        if (item != null) {
            if (SessionManager.getInstance().getUserLocation() != null && SessionManager.getInstance().getUserLocation().getLatitude() == 0 && SessionManager.getInstance().getUserLocation().getLongitude() == 0) {
                item.setVisible(false);
            } else {
                // A visible toggle is tinted with the navigation foreground color.
                AppUtils.tintMenuItem(getActivity(), item, R.color.nav_foreground_color);
            }
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

    }


    /**
     * Flipping listMode shows or hides the top bar and sends the models to the host again. Unlike
     * onCentersLoaded, this path does not check the saved location.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_list:
                listMode = !listMode;
                rlTopBar.setVisibility(listMode ? View.VISIBLE : View.GONE);
                publishCenters(listMode);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the shared pickerModels list, not a copy made here.
     */
    private void publishCenters(boolean isListMode) {
        listener.showCenters(pickerModels, isListMode);
    }


    /**
     * Centers without available services are ignored. indexOf relies on CenterNew.equals and
     * passes -1 to the adapter when the center is not in the list.
     */
    public void scrollToCenter(CenterNew selCenter) {
        if (adapter != null && selCenter.getAdditionalInfo().getServicesAvailable()) {
            adapter.selectPosition(centers.indexOf(selCenter));
        }
    }

    /**
     * Reclassifies from the cached response and updates the existing adapter with the new counts.
     * It neither sends the models to the host again nor copies the zones.
     */
    @Override
    public void refreshCenters() {
        classifyCenters(SessionManager.getInstance().getCenterResponse());
        if (adapter != null)
            adapter.updateCenters(pickerModels,
                    (favoriteNearbyCenters.size() + favoriteCenters.size()),
                    (recentCenters.size() + recentNearbyCenters.size()));
    }
}
