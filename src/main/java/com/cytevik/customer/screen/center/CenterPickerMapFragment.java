/*
 * Places the given centers as markers on a Google map, each labelled with its distance from the
 * user and coloured by selection and service availability, next to a marker for the user's own
 * location. The picker models arrive as a parcelable list in the arguments. onCreateView starts
 * the async map load and prepares a bottom sheet whose views are kept in fields, and onMapReady
 * positions the camera and draws the markers. Tapping a center with available services makes it
 * the session's selected center, tells the host through CenterSelectListener and redraws every
 * marker. Choosing a time slot sends a reservation through the presenter, and a successful one
 * opens the price review screen.
 */
package com.cytevik.customer.screen.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.models.appointment.AvailableTimeRequestModel;
import com.cytevik.customer.models.appointment.OpenSlot;
import com.cytevik.customer.models.appointment.ReserveSlotRequest;
import com.cytevik.customer.models.appointment.ReserveSlotResponse;
import com.cytevik.customer.models.center.CenterNew;
import com.cytevik.customer.models.center.CenterPickerModelNew;
import com.cytevik.customer.screen.common.TimeSlotCommonAdapter;
import com.cytevik.customer.screen.review.ReviewPriceActivity;
import com.cytevik.customer.screen.therapist.TherapistPickerActivity;
import com.cytevik.customer.utils.AnalyticsTracker;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.customer.utils.FeatureFlags;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CenterPickerMapFragment extends BaseFragment implements GoogleMap.OnMarkerClickListener,
                                                                    OnMapReadyCallback,
                                                                    CenterMapContract.CenterMapView,
        TimeSlotCommonAdapter.TimeSlotListener {

    /**
     * Child map fragment found by the map id in this fragment's layout.
     */
    SupportMapFragment mapFragment;

    /**
     * Read from the arguments in onCreateView. onMapReady uses element 0, so the list must not be
     * empty.
     */
    List<CenterPickerModelNew> centerModels = new ArrayList<>();
    private GoogleMap googleMap;
    @BindView(R.id.frgamnet_center_map_full)
    CoordinatorLayout frgamnetCenterMapFull;
    /**
     * Last reservation result, stored so openReviewPrice can attach it to the intent.
     */
    private ReserveSlotResponse reserveSlotResponse;
    private RecyclerView timeSlotRecycler;
    private LoadingListener hostCallback;

    private CenterMapContract.CenterMapPresenter presenter;
    private AvailableTimeRequestModel availableTimeRequest;
    private TimeSlotCommonAdapter timeSlotAdapter;
    /**
     * Set together by onMarkerClick; the distance label acts only once both are non-empty.
     */
    private String selectedCenterId, selectedDate;

    private CenterSelectListener centerSelectListener;

    /**
     * The cast requires pickerModels to be an ArrayList at runtime; any other List type throws
     * ClassCastException.
     */
    public static CenterPickerMapFragment newInstance(List<CenterPickerModelNew> pickerModels) {

        Bundle args = new Bundle();

        CenterPickerMapFragment fragment = new CenterPickerMapFragment();
        args.putParcelableArrayList("center_list", (ArrayList<? extends Parcelable>) pickerModels);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement both LoadingListener and CenterSelectListener.
        hostCallback = (LoadingListener) context;
        centerSelectListener = (CenterSelectListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center_pickup_map, container, false);
        ButterKnife.bind(this, view);
        try {
            // The map is requested only while none is held. onMapReady runs later, and any
            // exception here is printed so the view is still returned.
            if (googleMap == null) {
                mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                mapFragment.getMapAsync(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        centerModels = getArguments().getParcelableArrayList("center_list");
        presenter = new CenterMapPresenterImpl(this);
        // The bottom sheet dialog is built but not shown here. BottomSheetBehavior is read from
        // the content's parent because the dialog wraps its content in its own bottom-sheet
        // container.
        bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheet_mapmarker, null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getContext());
        mBottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        serviceNameView = bottomSheetView.findViewById(R.id.center_service_name);
        tagNameView = bottomSheetView.findViewById(R.id.center_tag_name_txt);
        addressView = bottomSheetView.findViewById(R.id.center_servoce_address);
        distanceView = bottomSheetView.findViewById(R.id.center_distance_txt);
        LinearLayout layout = bottomSheetView.findViewById(R.id.item_centerpicker_lyt);
        timeSlotRecycler = bottomSheetView.findViewById(R.id.center_timeslot_rv);
        layout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                openTherapistPicker();
            }
        });
        // Opens the location only after a marker tap has set both the center id and today's date.
        distanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCenterId != null && selectedDate != null && !TextUtils.isEmpty(selectedCenterId) && !TextUtils.isEmpty(selectedDate)) {
                    AppUtils.openLocation(getActivity(), selectedCenterId, selectedDate);
                }
            }
        });
        setHasOptionsMenu(true);
        final HashMap<String, String> attributes = new HashMap<>();

        attributes.put("ViewMode", "Map");
        AnalyticsTracker.trackEvent("app-view-centerlist", attributes);
        return view;
    }

    /**
     * Records the analytics event before starting the therapist picker.
     */
    private void openTherapistPicker() {
        final HashMap<String, String> attributes = new HashMap<>();
        attributes.put("From", "From Center Listing Page");
        AnalyticsTracker.trackEvent("app-select-therapist", attributes);
        Intent therapistIntent = new Intent(getActivity(), TherapistPickerActivity.class);
        getActivity().startActivity(therapistIntent);
    }

    /**
     * Moves the camera to the first center twice, then animates to the user's location at zoom 11,
     * so the user's position is what ends up shown. The plain user marker added here is removed
     * when addMapMarkers clears the map. The session must hold a user location, or the coordinate
     * calls fail.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;

        googleMap.setOnMarkerClickListener(this);

        CenterNew firstCenter = centerModels.get(0).getCenter();
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(firstCenter.getLocation().getLattitude(), firstCenter.getLocation().getLongitude())));
        googleMap.animateCamera(CameraUpdateFactory.zoomIn());

        MarkerOptions siteMarker = new MarkerOptions()
                .position(new LatLng(SessionManager.getInstance().getUserLocation().getLatitude(), SessionManager.getInstance().getUserLocation().getLongitude()))
                .title(getActivity().getResources().getString(R.string.my_location));
        Marker marker = googleMap.addMarker(siteMarker);
        marker.setTag(null);

        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(firstCenter.getLocation().getLattitude(), firstCenter.getLocation().getLongitude())));
        googleMap.animateCamera(CameraUpdateFactory.zoomIn());

        Location userLocation = SessionManager.getInstance().getUserLocation();
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()), 11));
        addMapMarkers();

    }

    /**
     * Clears the map and redraws everything, so colours follow the current selection. The user
     * marker has a null tag, which onMarkerClick ignores. Icon colour is chosen in order: the
     * selected center, then centers without services, then the default. Each label is the computed
     * distance plus a unit, for example "2.5 km" when useMiles is false and the distance is 2.5.
     */
    private void addMapMarkers() {
        googleMap.clear();
        IconGenerator myLocationIconFactory = new IconGenerator(getActivity());
        myLocationIconFactory.setTextAppearance(R.style.iconGenDefault);
        myLocationIconFactory.setBackground(getActivity().getDrawable(R.color.map_marker_color_selected));
        Location userLocation = SessionManager.getInstance().getUserLocation();
        Bitmap floatIcon = myLocationIconFactory.makeIcon(getString(R.string.my_location));

        MarkerOptions siteMarker = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(floatIcon))
                .position(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()))
                .title(getString(R.string.my_location));
        Marker appMarker = googleMap.addMarker(siteMarker);
        appMarker.setTag(null);

        for (CenterPickerModelNew centerModel : centerModels) {
            CenterNew center = centerModel.getCenter();
            IconGenerator localCenterIconFactory = new IconGenerator(getActivity());
            if (center.equals(SessionManager.getInstance().getSelectedCenter())) {
                localCenterIconFactory.setTextAppearance(R.style.iconGenSelected);
                localCenterIconFactory.setBackground(getActivity().getDrawable(R.color.button_bg_color));
            } else if (!center.getAdditionalInfo().getServicesAvailable()) {
                localCenterIconFactory.setTextAppearance(R.style.iconGenSelected);
                localCenterIconFactory.setBackground(getActivity().getDrawable(R.color.map_service_not_avl));
            } else {
                localCenterIconFactory.setTextAppearance(R.style.iconGenDefault);
                localCenterIconFactory.setBackground(getActivity().getDrawable(R.color.icon_fixed_color));
            }

            String units = FeatureFlags.useMiles ? " mi" : " km";
            Bitmap icon = localCenterIconFactory.makeIcon(String.valueOf(AppUtils.calculateDistance(center.getLocation().getLattitude(), center.getLocation().getLongitude(), FeatureFlags.useMiles)) + units);

            MarkerOptions centerMarker = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(icon))
                    .position(new LatLng(center.getLocation().getLattitude(), center.getLocation().getLongitude()));
            Marker marker = googleMap.addMarker(centerMarker);
            marker.setTag(center);
        }
    }

    /**
     * Views of the bottom sheet, found once in onCreateView.
     */
    TextView serviceNameView;
    TextView addressView;
    TextView distanceView;
    TextView tagNameView;
    View bottomSheetView;
    BottomSheetBehavior bottomSheetBehavior;

    /**
     * Tapping a different center from the currently selected one clears any chosen time slot. Only
     * centers with available services become selected, with today's date kept as yyyy-MM-dd.
     * Markers are redrawn on every tap, including taps on the user marker. Returning false lets
     * the map run its default marker handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {


        CenterNew centerNew = (CenterNew) marker.getTag();
        if (centerNew != null && SessionManager.getInstance().getSelectedCenter() != null && SessionManager.getInstance().getSelectedCenter().getId() != null && !SessionManager.getInstance().getSelectedCenter().equals(centerNew)) {
            if (timeSlotAdapter != null) {
                timeSlotAdapter.clearSelection();
            }
        }

        if (centerNew != null && centerNew.getAdditionalInfo().getServicesAvailable()) {
            SessionManager.getInstance().setSelectedCenter(centerNew);
            selectedCenterId = centerNew.getId();
            selectedDate = DateUtils.formatDate(Calendar.getInstance(), "yyyy-MM-dd");
            centerSelectListener.onCenterSelected(centerNew);
        }
        addMapMarkers();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void clearSlots() {

    }

    /**
     * Builds the reservation from availableTimeRequest and the chosen slot; the presenter answers
     * through onSlotReserved.
     */
    @Override
    public void onSlotSelected(OpenSlot slot) {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("Source", "From Center Listing Page");
        AnalyticsTracker.trackEvent("app-select-datetimeslot", attributes);
        ReserveSlotRequest reserveRequest = AppUtils.buildReserveSlotRequest(getActivity(), availableTimeRequest, slot, false);
        presenter.reserveSlot(reserveRequest);
    }

    @Override
    public void onSlotReserved(ReserveSlotResponse reserveslotResponse) {
        // Stored before openReviewPrice because that method reads the field rather than a
        // parameter.
        this.reserveSlotResponse = reserveslotResponse;
        if (reserveslotResponse.getIsReserved()) {
            openReviewPrice(reserveslotResponse.getReservationId(), reserveslotResponse.getInvoiceId(), reserveslotResponse.getBlockingTime().intValue());
        } else {
            // A failed reservation with no error object shows nothing.
            if (reserveslotResponse.getError() != null) {
                AppUtils.showMessage(frgamnetCenterMapFull, reserveslotResponse.getError().getMessage());
            }
        }


    }

    /**
     * The review screen must read these exact extra keys, including "blockout time" with its
     * space.
     */
    private void openReviewPrice(String reservationId, String invoiceId, int blockingTime) {
        Intent ReviewPriceIntent = new Intent(getActivity(), ReviewPriceActivity.class);
        ReviewPriceIntent.putExtra("invoice_id", invoiceId);
        ReviewPriceIntent.putExtra("reservation_id", reservationId);
        ReviewPriceIntent.putExtra("blockout time", blockingTime);
        ReviewPriceIntent.putExtra("reserveslot_response", reserveSlotResponse);
        getActivity().startActivity(ReviewPriceIntent);
    }

    /**
     * Left empty because onCreateView creates the presenter directly.
     */
    @Override
    public void setPresenter(CenterMapContract.CenterMapPresenter presenter) {

    }

    @Override
    public void showLoading(boolean show) {
        hostCallback.setLoading(show);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Implemented by the host activity and called when a marker tap selects a center with
     * available services.
     */
    public interface CenterSelectListener {

        public void onCenterSelected(CenterNew centerNew);
    }


}
