/*
 * Shows the bookable centers in a bottom sheet. It takes them from the session's cached response
 * when that has any, and otherwise asks the presenter to load them. onCentersLoaded stores the
 * response back in the session, keeps the centers that can be booked, fills in distances from
 * their coordinates, sorts them and wraps each one in a picker model for the adapter. A tap
 * reaches refreshCenters, which closes the sheet and, only when opened from service selection,
 * prepares the booking and opens the therapist picker or the time slots as a feature flag says.
 * showLoading forwards to the host that is cast in onAttach.
 */
package com.cytevik.customer.screen.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.models.center.CenterNew;
import com.cytevik.customer.models.center.CenterPickerModelNew;
import com.cytevik.customer.models.center.CenterResponseModel;
import com.cytevik.customer.screen.therapist.TherapistPickerActivity;
import com.cytevik.customer.screen.timeslot.TimeSlotActivity;
import com.cytevik.customer.utils.AlertDialogHelper;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.FeatureFlags;
import com.cytevik.customer.utils.LabelUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The bookable centers, nearest first, to choose the center of the cart. The tapped center becomes
 * the session's selected center; from service selection the booking then goes on to the therapist
 * or the time slots, as the service screen's own done button does. The host must implement
 * LoadingListener.
 */
public class CenterListBottomSheetFragment extends BottomSheetDialogFragment
        implements CenterPickerContract.CenterPickerView, CenterPickerAdapter.CenterPickerListener {

    @BindView(R.id.bottom_sheet_title)
    TextView bottomSheetTitle;
    @BindView(R.id.center_recyclerview)
    RecyclerView centerRecyclerview;

    private LoadingListener loadingListener;
    private CenterPickerContract.CenterPickerPresenter presenter;

    public static CenterListBottomSheetFragment newInstance(boolean fromServiceSelection) {
        Bundle args = new Bundle();
        args.putBoolean("is_from_service_selection", fromServiceSelection);
        CenterListBottomSheetFragment fragment = new CenterListBottomSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach time if the host is anything else.
        loadingListener = (LoadingListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center_bottom_sheet, container, false);
        ButterKnife.bind(this, view);
        // select_center is a format string that is filled with the center label.
        bottomSheetTitle.setText(String.format(getString(R.string.select_center), LabelUtils.getCenterLabel()));
        centerRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        presenter = new CenterPickerPresenterImpl(this);
        CenterResponseModel cached = SessionManager.getInstance().getCenterResponse();
        // A cached response with centers skips the network; a missing or empty one starts a load
        // with these arguments.
        if (cached == null || cached.getCenters() == null || cached.getCenters().isEmpty()) {
            presenter.loadCenters(true, "zone", "working_hours", AppUtils.getCenterQueryParam());
        } else {
            onCentersLoaded(cached);
        }
        return view;
    }

    @Override
    public void onCentersLoaded(CenterResponseModel centerResponseModel) {
        // Returns early when the sheet is detached or the response is null, since the code below
        // needs both.
        if (getActivity() == null || centerResponseModel == null) {
            return;
        }
        if (centerResponseModel.getCenters() == null || centerResponseModel.getCenters().isEmpty()) {
            // With no centers a message dialog shows and the sheet closes; the session cache is
            // not updated, so the next open loads again.
            AlertDialogHelper.showMessageDialog(getActivity(), getString(R.string.center_empty_title),
                    getString(R.string.center_empty_message));
            dismiss();
            return;
        }
        // The response is cached here, so the next open of the sheet reads it from the session
        // instead of loading.
        SessionManager.getInstance().setCenterResponse(centerResponseModel);
        List<CenterNew> centers = new ArrayList<>();
        for (CenterNew center : centerResponseModel.getCenters()) {
            // Only centers whose additional info allows booking are listed. A distance is computed
            // only when both coordinates are nonzero, e.g. a latitude of 0 leaves that center's
            // distance as it was.
            if (center.getAdditionalInfo().getCanBook()) {
                if (center.getLocation().getLattitude() != 0 && center.getLocation().getLongitude() != 0) {
                    center.setDistance(AppUtils.calculateDistance(center.getLocation().getLattitude(),
                            center.getLocation().getLongitude(), FeatureFlags.useMiles));
                }
                centers.add(center);
            }
        }
        // The order comes from CenterNew's own compareTo.
        Collections.sort(centers);
        List<CenterPickerModelNew> models = new ArrayList<>();
        for (CenterNew center : centers) {
            CenterPickerModelNew model = new CenterPickerModelNew();
            model.setCenter(center);
            models.add(model);
        }
        centerRecyclerview.setAdapter(new CenterPickerAdapter(models, getActivity(), this, 0, 0));
    }

    /**
     * The tapped center is now the selected one.
     */
    @Override
    public void refreshCenters() {
        // The activity is taken before dismiss so the starts below still have it after the sheet
        // is removed.
        Activity activity = getActivity();
        dismiss();
        // When opened from anywhere else, a tap only changes the selection and closes the sheet.
        if (getArguments().getBoolean("is_from_service_selection")) {
            AppUtils.prepareBooking(activity);
            if (FeatureFlags.therapistFirst) {
                activity.startActivity(new Intent(activity, TherapistPickerActivity.class));
            } else {
                Intent intent = new Intent(activity, TimeSlotActivity.class);
                intent.putExtra("timeslot_req_data", AppUtils.buildAvailableTimeRequest());
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void setPresenter(CenterPickerContract.CenterPickerPresenter presenter) {
    }

    @Override
    public void showLoading(boolean show) {
        loadingListener.setLoading(show);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the presenter the view is gone once the sheet's views are destroyed.
        presenter.detachView();
    }
}
