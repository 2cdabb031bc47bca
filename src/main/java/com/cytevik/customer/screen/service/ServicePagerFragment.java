/*
 * Runs the service-picking screen: a tab per category in a pager, a cart counter and a bottom
 * button that moves the booking on. Shared state lives in the SessionManager singleton
 * (categories, booked services, selected service details, center data), which the host activity
 * changes before calling refreshCart, removeCartItem or refreshCategories here. The done button
 * first checks for mandatory addons, then onDoneClick picks an action from the button's current
 * label, and proceed splits into a first visit (location, then center list) and a repeat visit
 * (variants, then therapist picker). The presenter reports back through showCenter, showVariants
 * and setLoading. The host must implement OpenCartListener and LoadingListener.
 */
package com.cytevik.customer.screen.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.models.appointment.AvailableTimeRequestModel;
import com.cytevik.customer.models.appointment.CatalogServiceCategoryResponse;
import com.cytevik.customer.models.appointment.Category;
import com.cytevik.customer.models.appointment.Service;
import com.cytevik.customer.models.appointment.ServiceBookedModel;
import com.cytevik.customer.models.appointment.ServiceCatDetails;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;
import com.cytevik.customer.models.appointment.Variant;
import com.cytevik.customer.models.center.CenterNew;
import com.cytevik.customer.models.center.CenterResponseModel;
import com.cytevik.customer.screen.addon.AddonSelectionActivity;
import com.cytevik.customer.screen.center.CenterListBottomSheetFragment;
import com.cytevik.customer.screen.location.LocationPermissionActivity;
import com.cytevik.customer.screen.service.adapter.CategoryPagerAdapter;
import com.cytevik.customer.screen.therapist.TherapistPickerActivity;
import com.cytevik.customer.screen.timeslot.TimeSlotActivity;
import com.cytevik.customer.utils.AlertDialogHelper;
import com.cytevik.customer.utils.AnalyticsTracker;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.FeatureFlags;
import com.cytevik.customer.utils.LabelUtils;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import timber.log.Timber;

/**
 * Implements the listing view so the presenter created in onCreateView can deliver centers,
 * variants and loading state back to this fragment.
 */
public class ServicePagerFragment extends BaseFragment implements View.OnClickListener, ServiceListingContract.ServiceListingView {

    @BindView(R.id.service_selection_tablayout)
    TabLayout serviceSelectionTablayout;
    @BindView(R.id.service_selection_viewpager)
    ViewPager serviceSelectionViewpager;
    /**
     * Overwritten in onCreateView from the arguments, where a missing key gives 0, so the initial
     * 1 is not used once the view exists.
     */
    int pagerPosition = 1;
    @BindView(R.id.card_item_btn)
    TextView cardItemBtn;

    @BindView(R.id.opencart)
    RelativeLayout opencart;
    @BindView(R.id.done_btn_lyt)
    LinearLayout doneBtnLyt;
    @BindView(R.id.single_center_rl_lyt)
    RelativeLayout rlSingleCenter;
    @BindView(R.id.single_center_name)
    TextView tvSingleCenterName;
    @BindView(R.id.single_center_address)
    TextView tvSingleCenterAddress;
    @BindView(R.id.icon_cart_done)
    TextView iconCartDone;
    @BindView(R.id.doneBtnTxt)
    TextView doneBtnTxt;
    /**
     * Static, so it is shared by every instance and readable from other classes; setupViewPager
     * sets it to the current number of categories.
     */
    public static int categoryCount = 1;
    private OpenCartListener cartListener;
    private LoadingListener loadingListener;
    private List<Category> categories = new ArrayList<>();
    /**
     * Set by the host through setSelectedCatDetails; proceed and findCartIndex read it to decide
     * whether a selection exists and which cart entry matches it.
     */
    private ServiceCatDetails selectedCatDetails;
    private ServiceListingContract.ServiceListingPresenter presenter;
    private FusedLocationProviderClient locationClient;
    private Variant selectedVariant;
    /**
     * Copied from the arguments; when true, isSingleCenter returns false, the button reads "done"
     * and proceed takes the repeat-visit path.
     */
    boolean isSecondTimeCall;

    /**
     * Creates the fragment with the catalog data, the initial tab position and
     * whether the services are being selected again.
     */
    public static ServicePagerFragment newInstance(CatalogServiceCategoryResponse data,
                                                   int pagerPosition, boolean isSecondTimeCall) {
        // The position and flag keys stored here are the ones onCreateView reads back, and they
        // match the intent extra names used by ServiceSelectionActivity.
        Bundle bundle = new Bundle();
        ServicePagerFragment fragment = new ServicePagerFragment();
        bundle.putParcelable("service_cat_data", data);
        bundle.putInt("service_cat_pager_position", pagerPosition);
        bundle.putBoolean("is_second_time_ser_call", isSecondTimeCall);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fragments are recreated by the framework through this no-argument constructor, so all inputs
     * travel in the arguments bundle set by newInstance.
     */
    public ServicePagerFragment() {

    }

    public interface OpenCartListener {
        void openCart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host activity does not implement
        // OpenCartListener and LoadingListener.
        cartListener = (OpenCartListener) context;
        loadingListener = (LoadingListener) context;
    }

    /**
     * The presenter is built directly in onCreateView, so the value passed here is not kept.
     */
    @Override
    public void setPresenter(ServiceListingContract.ServiceListingPresenter presenter) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_selection,
                container, false);
        ButterKnife.bind(this, rootView);
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        presenter = new ServiceListingPresenterImpl(this);
        // isSecondTimeCall is read first, so a repeat visit does not load the center again.
        isSecondTimeCall = getArguments().getBoolean("is_second_time_ser_call");
        // Only a single-center setup on a first visit asks for the center; the response reaches
        // showCenter, which stores it for showSingleCenter to use.
        if (isSingleCenter()) presenter.loadCenter(true, "zone", "working_hours", AppUtils.getCenterQueryParam());
        pagerPosition = getArguments().getInt(
                "service_cat_pager_position", 0);
        // The categories come from the session, and their count decides the tab layout in
        // setupViewPager.
        categories = SessionManager.getInstance().getCategories();
        setupViewPager(pagerPosition);
        // The single-center strip stays hidden until refreshCart calls showSingleCenter after
        // something is added.
        rlSingleCenter.setVisibility(View.GONE);
        opencart.setOnClickListener(this);
        // With a null or empty cart the done layout keeps whatever visibility the layout file
        // gives it.
        if (SessionManager.getInstance().getBookedServices() != null
                && SessionManager.getInstance().getBookedServices().size() > 0) {
            doneBtnLyt.setVisibility(View.VISIBLE);
            cardItemBtn.setText(SessionManager.getInstance().getBookedServices()
                    .size() + "");
        }
        // This label and those set later by showSingleCenter are compared as text in onDoneClick,
        // so changing these strings changes which action the button takes.
        String doneLabel = String.format(getString(R.string.select_center), LabelUtils.getCenterLabel());
        doneBtnTxt.setOnClickListener(this);
        if (isSecondTimeCall) {
            doneLabel = getString(R.string.done);
        }
        doneBtnTxt.setText(doneLabel);
        return rootView;
    }

    private void setupViewPager(int pagerPosition) {
        categoryCount = categories.size();
        // Fixed, filling tabs are used only when there are exactly two categories; one category or
        // three and more keep the tab mode from the layout.
        if (categoryCount < 3 && categoryCount > 1) {
            serviceSelectionTablayout.setTabMode(TabLayout.MODE_FIXED);
            serviceSelectionTablayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(
                getFragmentManager(), categories, isSecondTimeCall);
        serviceSelectionViewpager.setAdapter(adapter);
        serviceSelectionViewpager.setCurrentItem(pagerPosition);
        // Keeping up to five pages on each side alive keeps their fragments registered in the
        // adapter, so getCategoryFragments and the refresh calls reach them.
        serviceSelectionViewpager.setOffscreenPageLimit(5);
        serviceSelectionTablayout.setupWithViewPager(serviceSelectionViewpager, true);
        final int activeColor = AppUtils.adjustAlpha(getResources().getColor(R.color.nav_foreground_color), 0.5f);
        final int defaultColor = getResources().getColor(R.color.nav_foreground_color);
        // setTabTextColors takes the normal color first, so unselected tabs get the half-alpha
        // color and the selected tab gets the full color.
        serviceSelectionTablayout.setTabTextColors(activeColor, defaultColor);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.opencart:
                cartListener.openCart();
                break;
            case R.id.doneBtnTxt:
                // The button proceeds unless addons are mandatory and none is chosen; in that case
                // the addon screen opens with request code 129, and onActivityResult resumes
                // onDoneClick on RESULT_OK.
                if (!AppUtils.isAddonMandatory() || AppUtils.isAddonSelected())
                    onDoneClick();
                else
                    openAddonSelection();
                break;
            default:
                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();

        Timber.d(" onResume called");

        if (SessionManager.getInstance().getBookedServices() != null
                && SessionManager.getInstance().getBookedServices().size() > 0) {
            cardItemBtn.setText(String.valueOf(SessionManager.getInstance()
                    .getBookedServices().size()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 119 is the code used by openLocationPermission and 129 the one used by
        // openAddonSelection; any other code, or a result that is not RESULT_OK, is ignored.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 119) {
            showCenterList();
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == 129) {
            onDoneClick();
        }
    }

    /**
     * Chooses by the button text, which showSingleCenter sets. Example: single center with
     * FeatureFlags.therapistFirst true shows the formatted select-therapist label, so booking is
     * prepared and the therapist picker opens. The time label opens time slots, and any other text
     * such as the select-center or done label goes to proceed(false).
     */
    private void onDoneClick() {
        if (doneBtnTxt.getText().toString().equalsIgnoreCase(String.format(getString(R.string.select_therapist), LabelUtils.getTherapistLabel()))) {
            AppUtils.prepareBooking(getActivity());
            openTherapistPicker();
        } else if (doneBtnTxt.getText().toString().equalsIgnoreCase(getString(R.string.picktherapist_time_lable))) {
            openTimeSlots();
        } else {
            proceed(false);
        }
    }

    /**
     * finishSelection is true only when the host's back press arrives through continueFlow; the
     * done button passes false.
     */
    private void proceed(boolean finishSelection) {

        // On a first visit with nothing selected, both the done button and back simply close the
        // activity.
        if (getSelectedCatDetails() == null && !isSecondTimeCall) {
            getActivity().finish();
            return;
        }

        // A back press on a repeat visit removes the cart entry that matches the current selection
        // before handing over to the therapist picker.
        if (finishSelection && isSecondTimeCall) {
            if (findCartIndex() != -1) {//remove the older and add the new one
                removeCartItem(SessionManager.getInstance().getBookedServices().get(findCartIndex()));
            }
            openTherapistPickerForResult();
            return;
        }
        if (finishSelection && !isSecondTimeCall) {
            getActivity().finish();
            return;
        }
        // The selection is added to the session's list of selected details before prepareBooking
        // runs.
        if (getSelectedCatDetails() != null) {
            SessionManager.getInstance().getSelectedServiceDetails().add(getSelectedCatDetails());
        }
        AppUtils.prepareBooking(getActivity());
        if (isSecondTimeCall) {
            // Needs a selected center in the session; the variants response goes to showVariants,
            // which continues to the therapist picker.
            if (selectedCatDetails != null)
                presenter.loadVariants(selectedCatDetails.getId(), SessionManager.getInstance().getSelectedCenter().getId());
            else
                openTherapistPickerForResult();
        } else {
            if (AppUtils.hasLocationPermission(getActivity())) {
                // Uses the last cached location; a null result, meaning no location is known,
                // sends the user to the permission screen, whose RESULT_OK (code 119) brings the
                // center list up.
                locationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object result) {
                        onLocationReceived((Location) result);
                    }

                    public void onLocationReceived(Location location) {
                        if (location != null) {
                            // The resolved place name is kept in the session and also saved to
                            // preferences as both place and address text, together with the
                            // coordinates.
                            String place_name = AppUtils.getPlaceName(location,
                                    getActivity());
                            SessionManager.getInstance().setPlaceName(place_name);
                            Preferences.putString("place_name",
                                    place_name);
                            Preferences.putBoolean("is_location_added", true);
                            Preferences.putString("address_text",
                                    place_name);
                            Preferences.putDouble("latitude", location
                                    .getLatitude());
                            Preferences.putDouble("longitude", location
                                    .getLongitude());
                            showCenterList();
                        } else {
                            openLocationPermission();
                        }
                    }
                });

            } else {
                openLocationPermission();
            }
        }
    }

    private void openAddonSelection() {
        Intent intent = new Intent(getActivity(), AddonSelectionActivity.class);
        intent.putExtra("is_mandatory", true);
        startActivityForResult(intent, 129);
    }

    private void openLocationPermission() {
        Intent intent = new Intent(getActivity(),
                LocationPermissionActivity.class);
        startActivityForResult(intent,
                119);
    }

    private void showCenterList() {
        // Shown as a bottom sheet on the activity's fragment manager rather than this fragment's.
        CenterListBottomSheetFragment centerListFragment = CenterListBottomSheetFragment.newInstance(true);
        centerListFragment.show(getActivity()
                .getSupportFragmentManager(), "center_bottom_Sheet_list");
    }

    public ServiceCatDetails getSelectedCatDetails() {
        return selectedCatDetails;
    }

    /**
     * Only the details are kept; the service argument is not stored.
     */
    public void setSelectedCatDetails(ServiceCatDetails selectedCatDetails, Service service) {
        this.selectedCatDetails = selectedCatDetails;
    }

    /**
     * Entry point used by the host activity's back handling, which passes true.
     */
    public void continueFlow(boolean finishSelection) {
        proceed(finishSelection);
    }

    /**
     * With items in the cart it logs an add-to-cart event, shows the done layout and single-center
     * strip and updates the count; with an empty cart both are hidden.
     */
    public void refreshCart() {
        if (SessionManager.getInstance().getBookedServices().size() > 0) {
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put("itemtype", "Services");
            attributes.put("From", "Service Selection Page");
            AnalyticsTracker.trackEvent("newcma-add-itemtocart", attributes);
            doneBtnLyt.setVisibility(View.VISIBLE);
            showSingleCenter();
            cardItemBtn.setText(SessionManager.getInstance().getBookedServices().size() + "");
        } else {
            doneBtnLyt.setVisibility(View.GONE);
            rlSingleCenter.setVisibility(View.GONE);
        }
    }

    /**
     * Returns only the category pages the adapter has registered, that is the pages currently
     * created; pages never built are not included.
     */
    public List<ServiceCatogoryListFragment> getCategoryFragments() {
        List<ServiceCatogoryListFragment> fragments = new ArrayList<>();
        serviceSelectionViewpager.getCurrentItem();
        CategoryPagerAdapter categoryPagerAdapter = (CategoryPagerAdapter) serviceSelectionViewpager.getAdapter();
        for (Integer position : categoryPagerAdapter.registeredFragments.keySet()) {
            fragments.add(categoryPagerAdapter.registeredFragments.get(position));
        }
        return fragments;
    }

    public void removeCartItem(ServiceBookedModel booked) {
        // Matched with indexOf, so equals decides the match; if nothing matches, the cart, counter
        // and lists stay as they are.
        int index = SessionManager.getInstance().getBookedServices().indexOf(booked);
        if (index != -1) {
            Timber.e("Service deleted success "
                    + booked);
            SessionManager.getInstance().getBookedServices().remove(index);
            cardItemBtn.setText(String.valueOf(SessionManager.getInstance()
                    .getBookedServices().size()));

            AppUtils.deselectService(booked.getServiceCatDetails());
            // Each live category list clears its selection so the removed service no longer shows
            // as chosen.
            for (ServiceCatogoryListFragment listFragment : getCategoryFragments()) {
                listFragment.clearCategories();

            }
        }
    }


    public void refreshCatalog() {
        refreshCategories();
    }

    public void refreshCategories() {
        for (ServiceCatogoryListFragment listFragment : getCategoryFragments()) {
            listFragment.refreshSelection();

        }
    }

    @Override
    public void showVariants(ServiceVariantListingResponse serviceVariantData) {
        if (serviceVariantData.getError() != null)
            AppUtils.showMessage(getActivity(), serviceVariantData.getError().getMessage());
        openTherapistPickerForResult();
    }

    @Override
    public void showCenter(CenterResponseModel centerResponseModel) {
        // A response arriving after the fragment is detached is ignored; a null or empty center
        // list shows a dialog and leaves the session unchanged.
        if (getActivity() != null && centerResponseModel != null) {
            if (centerResponseModel.getCenters() != null
                    && !(centerResponseModel.getCenters() != null && centerResponseModel.getCenters().isEmpty())) {
                // Only non-empty center lists are stored, which is what lets showSingleCenter read
                // the first center.
                SessionManager.getInstance().setCenterResponse(centerResponseModel);
            } else {
                AlertDialogHelper.showMessageDialog(getActivity(), getActivity().getString(
                        R.string.center_empty_title), getActivity().getString(R.string.center_empty_message));
            }
        }
    }

    @Override
    public void showError() {
    }

    private void openTherapistPickerForResult() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(),
                    TherapistPickerActivity.class);
            // The caller of this activity receives RESULT_OK; the picker is then started from the
            // activity and the selection screen closes.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().startActivityForResult(intent, 102);
            getActivity().finish();
        }
    }

    private void openTherapistPicker() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(),
                    TherapistPickerActivity.class);
            getActivity().startActivity(intent);
            // Started without asking for a result, and the selection screen closes right after.
            getActivity().finish();
        }
    }

    private void openTimeSlots() {
        AnalyticsTracker.trackEvent("app-check-availability", new HashMap<>());
        AvailableTimeRequestModel availReq = AppUtils.buildAvailableTimeRequest();
        Intent intent = new Intent(getActivity(),
                TimeSlotActivity.class);
        intent.putExtra("timeslot_req_data", availReq);
        // Unlike the therapist paths, the selection screen stays open under the time slot screen.
        getActivity().startActivity(intent);
    }

    /**
     * Gives the index of the first booked entry whose id matches the selected service, ignoring
     * case, or -1. Entries with a variant are compared by their variant details. Example: selected
     * id "s1" and a cart of [details "s2", variant "S1"] gives 1.
     */
    private int findCartIndex() {
        List<ServiceBookedModel> bookedServices = SessionManager.getInstance().getBookedServices();
        for (int i = 0; i < bookedServices.size(); i++) {
            ServiceBookedModel serviceBooked = bookedServices.get(i);
            ServiceCatDetails serviceCatDetails = AppUtils.hasVariant(serviceBooked) ?
                    serviceBooked.getServiceVariantCatDetails() :
                    serviceBooked.getServiceCatDetails();
            if (serviceBooked.getServiceCatDetails() != null && selectedCatDetails != null
                    && serviceCatDetails.getId().equalsIgnoreCase(selectedCatDetails.getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setLoading(boolean isLoading) {
        loadingListener.setLoading(isLoading);
    }

    public void showSingleCenter() {
        // Does nothing unless single-center applies; before the center response arrives it hides
        // the done layout, so the button cannot be used without a center.
        if (isSingleCenter()) {
            if (SessionManager.getInstance().getCenterResponse() == null) {
                doneBtnLyt.setVisibility(View.GONE);
            } else {
                rlSingleCenter.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) serviceSelectionViewpager.getLayoutParams();
                params.addRule(RelativeLayout.ABOVE, 0); // clear any existing ABOVE rule
                // Putting the pager above the strip keeps the strip from covering the last rows of
                // the list.
                params.addRule(RelativeLayout.ABOVE, R.id.single_center_rl_lyt);
                serviceSelectionViewpager.setLayoutParams(params);

                CenterNew center = SessionManager.getInstance().getCenterResponse().getCenters().get(0);
                if (center != null) {
                    tvSingleCenterName.setText(center.getName());
                    tvSingleCenterAddress.setText(AppUtils
                            .getCenterAddress(center, false).toString());
                    // The shown center also becomes the session's selected center, which the later
                    // booking steps read.
                    SessionManager.getInstance().setSelectedCenter(center);
                }
                if (FeatureFlags.therapistFirst) {
                    // The label set here is what onDoneClick later reads to choose between the
                    // therapist picker and the time slots.
                    doneBtnTxt.setText(String.format(getString(R.string.select_therapist), LabelUtils.getTherapistLabel()));
                } else {
                    doneBtnTxt.setText(getString(R.string.picktherapist_time_lable));
                }
            }
        }
    }

    /**
     * Requires the settings and their general part to be present and to report a single center; it
     * returns false on any repeat visit.
     */
    private boolean isSingleCenter() {
        return SessionManager.getInstance().getSettings() != null
                && SessionManager.getInstance().getSettings().getGeneral() != null
                && !SessionManager.getInstance().getSettings().getGeneral().isHasMultipleCenters() && !isSecondTimeCall;
    }
}
