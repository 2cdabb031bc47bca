/*
 * onCreateView binds the views through PastAppointmentFragment_ViewBinding and creates an
 * AppointmentListPresenter. The presenter hands itself back through setPresenter, so the field is
 * set before the first load. The adapter shares the appointments list, which showPastAppointments
 * refills in place. A rebook tap goes through openRebook to the presenter's variant request, and
 * its answer arrives in showServiceVariants, which rebuilds the cart and opens the time-slot
 * screen. The digital form is opened with request code 117, and an OK result reloads the list.
 */
package com.cytevik.customer.screen.appointmentbooked;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.models.appointment.Appointment;
import com.cytevik.customer.models.appointment.AppointmentService;
import com.cytevik.customer.models.appointment.AvailableTimeRequestModel;
import com.cytevik.customer.models.appointment.DigitalFormModel;
import com.cytevik.customer.models.appointment.PastAppointmentResponse;
import com.cytevik.customer.models.appointment.ServiceBookedModel;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;
import com.cytevik.customer.models.appointment.Variant;
import com.cytevik.customer.models.center.CenterNew;
import com.cytevik.customer.models.enums.GenderAnotherDeprecated;
import com.cytevik.customer.screen.timeslot.TimeSlotActivity;
import com.cytevik.customer.screen.webview.digitalforms.HtmlFormWebActivity;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;

/**
 * The guest's past appointments: rebook (the time-slot screen with the same service, center and
 * therapist), digital forms, feedback and self pay from the rows.
 */
public class PastAppointmentFragment extends BaseFragment implements PastAppointmentFragmentAdapter.PastAppointmentListener,
        AppointmentListContract.View {
    /**
     * These five view fields are filled by the ViewBinding class in onCreateView and cleared again
     * by unbind.
     */
    RecyclerView pastAapointmentRecyclerview;
    TextView noTextData;
    ProgressBar progressbar;
    LinearLayout pastAapointmentFullLl;
    SwipeRefreshLayout refreshLayout;

    /**
     * Starts as Unbinder.EMPTY, so unbind does nothing if the view was never bound.
     */
    private Unbinder unbinder = Unbinder.EMPTY;
    private AppointmentListContract.Presenter presenter;
    /**
     * The adapter holds this same list, so it is refilled in place and then notified, not
     * replaced.
     */
    private final List<Appointment> appointments = new ArrayList<>();

    public static PastAppointmentFragment newInstance() {
        return new PastAppointmentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_past_appointment, container, false);
        unbinder = new PastAppointmentFragment_ViewBinding(this, view);
        // The instance is not kept here; it reaches the presenter field through setPresenter.
        new AppointmentListPresenter(this);
        pastAapointmentRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        pastAapointmentRecyclerview.setAdapter(new PastAppointmentFragmentAdapter(appointments, getActivity(), this));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; the separate progress bar shows the
                // reload.
                refreshLayout.setRefreshing(false);
                presenter.loadPastAppointments();
            }
        });
        presenter.loadPastAppointments();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter's work before the views are unbound.
        presenter.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 117 is the code used when opening a digital form; any other code or result leaves the
        // list as it is.
        if (requestCode == 117 && resultCode == Activity.RESULT_OK) {
            presenter.loadPastAppointments();
        }
    }

    @Override
    public void setPresenter(AppointmentListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(boolean show) {
        // The views may already be unbound when a late presenter callback arrives, hence the null
        // check.
        if (progressbar != null) {
            progressbar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showPastAppointments(PastAppointmentResponse response) {
        // Cleared first so a reload never duplicates rows; a null list leaves it empty and shows
        // the no-data text.
        appointments.clear();
        if (response.getAppointments() != null) {
            appointments.addAll(response.getAppointments());
        }
        pastAapointmentRecyclerview.getAdapter().notifyDataSetChanged();
        noTextData.setVisibility(appointments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError() {
        AppUtils.showMessage(getActivity(), getString(R.string.appointments_load_error));
    }

    @Override
    public void openRebook(AppointmentService appointmentService, CenterNew center, Appointment appointment) {
        String therapistId = appointmentService.getRequestedTherapist().getId();
        // indexOf compares with equals and returns -1 when the appointment is not in the list; the
        // index is only passed through.
        presenter.loadServiceVariants(appointment.getCenter().getId(), appointmentService.getService().getId(), therapistId,
                appointment, appointments.indexOf(appointment));
    }

    /** Puts the appointment's first service (and its variant) in the cart and opens the time slots. */
    @Override
    public void showServiceVariants(ServiceVariantListingResponse response, Appointment appointment, int position) {
        // When the response carries an error object, its message is shown and the cart is left as
        // it was.
        if (response.getError() != null) {
            AppUtils.showMessage(getActivity(), response.getError().getMessage());
            return;
        }
        // Only the appointment's first service is rebooked.
        AppointmentService line = appointment.getAppointmentServices().get(0);
        List<ServiceBookedModel> cart = SessionManager.getInstance().getBookedServices();
        // Empties the shared cart, dropping whatever the guest had added before.
        cart.clear();
        // After the clear, the service added here is the cart's only entry, which is why
        // cart.get(0) below refers to it.
        AppUtils.addToCart(response.getService(), line.getService());
        if (line.getService().getVariantId() != null && response.getService().getVariants() != null) {
            for (Variant variant : response.getService().getVariants()) {
                // Ids are compared ignoring case, e.g. "ab1" matches "AB1"; if several variants
                // match, each is applied in turn and the last one stays.
                if (variant.getId().equalsIgnoreCase(line.getService().getVariantId())) {
                    AppUtils.updateVariant(cart.get(0), variant);
                }
            }
        }
        // The earlier therapist is kept only when that line asked for a specific one.
        if (line.getRequestedTherapistGender() == GenderAnotherDeprecated.SPECIFIC.getValue()) {
            cart.get(0).setTherapist(line.getRequestedTherapist());
        }
        // The request from AppUtils keeps its other values; only the center is replaced with the
        // appointment's center.
        AvailableTimeRequestModel request = AppUtils.buildAvailableTimeRequest();
        request.setCenterId(appointment.getCenter().getId());
        Intent intent = new Intent(getActivity(), TimeSlotActivity.class);
        intent.putExtra("timeslot_req_data", request);
        // Started without a result code, so returning from the time slots does not reload this
        // list.
        startActivity(intent);
    }

    @Override
    public void onRebookUnavailable() {
        AppUtils.showMessage(getActivity(), getString(R.string.rebook_unavailable));
    }

    @Override
    public void openDigitalForm(ArrayList<DigitalFormModel> forms, int position) {
        Intent intent = new Intent(getActivity(), HtmlFormWebActivity.class);
        // The position indexes this fragment's appointments list, so it must match the adapter
        // row.
        intent.putExtra("appointment_id", appointments.get(position).getAppointmentGroupId());
        intent.putExtra("center_id", appointments.get(position).getCenter().getId());
        // The request code 117 is what onActivityResult checks before reloading.
        startActivityForResult(intent, 117);
    }
}
