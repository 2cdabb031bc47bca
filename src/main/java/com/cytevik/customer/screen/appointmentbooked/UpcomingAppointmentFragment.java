/*
 * Shows appointment cards from one list that the adapter also holds. The list is either seeded
 * with the single appointment passed in the arguments or filled from the presenter's
 * upcoming-appointments response. The adapter reports taps through the listener methods. Menu,
 * cancel, check-in and form actions either go to the presenter or start other screens, and each
 * successful server change or OK result reloads the list. The presenter is created in onCreateView
 * before any load, and onDestroyView stops its requests before the views are unbound.
 */
package com.cytevik.customer.screen.appointmentbooked;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.models.AppointmentStatusResponse;
import com.cytevik.customer.models.appointment.Appointment;
import com.cytevik.customer.models.appointment.CancelAppointmentResponse;
import com.cytevik.customer.models.appointment.DigitalFormModel;
import com.cytevik.customer.models.appointment.UpcomingAppointmentResponse;
import com.cytevik.customer.models.enums.AppointmentStatus;
import com.cytevik.customer.screen.checkout.CheckoutActivity;
import com.cytevik.customer.screen.timeslot.TimeSlotActivity;
import com.cytevik.customer.screen.webview.digitalforms.HtmlFormWebActivity;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;

/**
 * Upcoming appointment cards: one given appointment (home), or the guest's upcoming list from the server
 * (all appointments, self check-in). Forms and reschedule are started from the parent fragment when
 * there is one, so home gets their results (117, 109).
 */
public class UpcomingAppointmentFragment extends BaseFragment implements UpcomingAppointmentFragmentAdapter.AppointmentActionListener,
        AppointmentListContract.UpcomingView {
    /**
     * These views are assigned by UpcomingAppointmentFragment_ViewBinding in onCreateView, so they
     * can only be used after that call.
     */
    RecyclerView upcomingAapointmentRecyclerview;
    CoordinatorLayout frgamnetUpcomingFull;
    TextView noTextData;
    ProgressBar progressbar;
    Button upcomingAapointmentBooknow;
    TextView selfCheckinText;
    CardView selfCheckinView;
    SwipeRefreshLayout refreshLayout;

    private Unbinder unbinder;
    private AppointmentListContract.UpcomingPresenter presenter;
    /**
     * The adapter holds this same instance and the field is final, so every change is made in
     * place and then shown through showList.
     */
    private final List<Appointment> appointments = new ArrayList<>();
    /**
     * The appointment from the arguments; when it is non-null the fragment works in
     * single-appointment mode and filters server results to its group id.
     */
    private Appointment appointment;
    /**
     * Saved by onStatusAction so that onStatusUpdated, which runs only after the server replies,
     * can put it into the checked-in message.
     */
    private String therapistLabel;

    public static UpcomingAppointmentFragment newInstance(boolean hideHeader, boolean isOngoing, Appointment appointment) {
        UpcomingAppointmentFragment fragment = new UpcomingAppointmentFragment();
        Bundle args = new Bundle();
        args.putBoolean("hide_header", hideHeader);
        args.putBoolean("is_ongoing", isOngoing);
        args.putParcelable("appointment", appointment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcoming_appointment, container, false);
        unbinder = new UpcomingAppointmentFragment_ViewBinding(this, view);
        // getArguments() is read without a null check, so the fragment must be made through
        // newInstance.
        boolean hideHeader = getArguments().getBoolean("hide_header");
        appointment = getArguments().getParcelable("appointment");
        presenter = new UpcomingAppointmentPresenter(this);
        upcomingAapointmentRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        upcomingAapointmentRecyclerview.setAdapter(new UpcomingAppointmentFragmentAdapter(appointments, getActivity(), this, hideHeader));
        // The self check-in card shows only with hideHeader true and no appointment, e.g.
        // hideHeader true with a given appointment hides it.
        selfCheckinView.setVisibility(hideHeader && appointment == null ? View.VISIBLE : View.GONE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is turned off at once; the load's progress is shown by the
                // progress bar through showProgress instead.
                refreshLayout.setRefreshing(false);
                presenter.loadUpcomingAppointments();
            }
        });
        upcomingAapointmentBooknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openHome(getActivity());
            }
        });
        // A given appointment is shown at once with no request; a later reload replaces it with
        // the server's entries of the same group.
        if (appointment != null) {
            appointments.add(appointment);
            showList();
        } else {
            presenter.loadUpcomingAppointments();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are stopped before the views are unbound, so their responses no longer
        // reach the view methods.
        presenter.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads after a reschedule (109) or a form submission (117) that ends with RESULT_OK;
        // other codes and cancelled results are ignored.
        if ((requestCode == 109 || requestCode == 117) && resultCode == Activity.RESULT_OK) {
            presenter.loadUpcomingAppointments();
        }
    }

    private void showList() {
        // The whole adapter is refreshed, and the empty text and book-now button show only when
        // the list has no entries.
        upcomingAapointmentRecyclerview.getAdapter().notifyDataSetChanged();
        boolean empty = appointments.isEmpty();
        noTextData.setVisibility(empty ? View.VISIBLE : View.GONE);
        upcomingAapointmentBooknow.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** Starts from the parent fragment when hosted in one (home), so the parent gets the result. */
    private void startForResult(Intent intent, int requestCode) {
        // getParentFragment is null when the fragment sits directly in an activity, and then this
        // fragment starts the activity itself.
        Fragment parent = getParentFragment();
        (parent != null ? parent : this).startActivityForResult(intent, requestCode);
    }

    @Override
    public void showUpcomingAppointments(UpcomingAppointmentResponse response) {
        // Clearing first makes each response replace the list rather than add to it; a null
        // appointments list leaves it empty, so the empty state shows.
        appointments.clear();
        if (response.getAppointments() != null) {
            for (Appointment a : response.getAppointments()) {
                // In single mode only entries with the same group id are kept, e.g. given group A
                // and a response with groups A and B, one card remains. equals is called on each
                // entry's id, so those ids must be non-null.
                if (appointment == null || a.getAppointmentGroupId().equals(appointment.getAppointmentGroupId())) {
                    appointments.add(a);
                }
            }
        }
        showList();
    }

    @Override
    public void showProgress(boolean show) {
        // The null check keeps this from failing if the bar field has not been assigned.
        if (progressbar != null) {
            progressbar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        AppUtils.showMessage(getActivity(), message);
    }

    @Override
    public void onMoreClick(final Appointment appointment) {
        // If isBookingEditable rejects the booking, the customer gets only a message and no menu
        // opens.
        if (!AppUtils.isBookingEditable(appointment.getAppointmentServices(), appointment.getInvoiceStatus(), appointment)) {
            AppUtils.showMessage(getActivity(), getString(R.string.appointment_not_editable));
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{getString(R.string.reschedule), getString(R.string.cancel_appointment)}, (dialog, which) -> {
                    // Item 0 is reschedule; the only other item, index 1, asks to cancel.
                    if (which == 0) {
                        openReschedule(appointment);
                    } else {
                        confirmCancel(appointment);
                    }
                })
                .show();
    }

    private void confirmCancel(final Appointment appointment) {
        // The cancel request is sent only on yes; no closes the dialog without any action.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.cancel_appointment_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> presenter.cancelAppointment(appointment))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    private void openReschedule(Appointment appointment) {
        Intent intent = new Intent(getActivity(), TimeSlotActivity.class);
        // The reschedule flag and the appointment go to TimeSlotActivity as extras, and the result
        // returns under 109.
        intent.putExtra("is_reschedule_appointment", true);
        intent.putExtra("appointment", appointment);
        startForResult(intent, 109);
    }

    @Override
    public void onAppointmentCancelled(CancelAppointmentResponse response) {
        AppUtils.showMessage(getActivity(), getString(R.string.appointment_cancelled));
        // Reloads so that the list matches the server after the cancellation.
        presenter.loadUpcomingAppointments();
    }

    @Override
    public void onStatusAction(Appointment appointment, int statusNew, String therapistLabel) {
        this.therapistLabel = therapistLabel;
        if (statusNew == AppointmentStatus.SELF_PAY.getValue()) {
            Intent intent = new Intent(getActivity(), CheckoutActivity.class);
            intent.putExtra("invoice_id", appointment.getInvoiceId());
            intent.putExtra("appointment_group_id", appointment.getAppointmentGroupId());
            // The first service's start time is used as the invoice date, so the appointment must
            // have at least one service or get(0) throws.
            intent.putExtra("invoice_date", appointment.getAppointmentServices().get(0).getStartTimeInCenter());
            startActivity(intent);
        } else if (statusNew == AppointmentStatus.CHECKIN.getValue()) {
            presenter.updateStatus(appointment, AppointmentStatus.NEW.getValue());
        } else if (!AppUtils.isFormSubmitted(appointment)) {
            AppUtils.showMessage(getActivity(), getString(R.string.complete_forms_to_check_in));
        } else {
            presenter.updateStatus(appointment, AppointmentStatus.CHECKIN.getValue());
        }
    }

    @Override
    public void onStatusUpdated(AppointmentStatusResponse response, int status) {
        // A CHECKIN status gives the checked-in message with the saved therapist label; any other
        // status, such as NEW after an undo, gives the undone message.
        AppUtils.showMessage(getActivity(), status == AppointmentStatus.CHECKIN.getValue()
                ? String.format(getString(R.string.checked_in_message), therapistLabel) : getString(R.string.checkin_undone));
        presenter.loadUpcomingAppointments();
    }

    @Override
    public void onFormClick(ArrayList<DigitalFormModel> list, int position) {
        Intent intent = new Intent(getActivity(), HtmlFormWebActivity.class);
        // position must index this fragment's appointments list, and that appointment's group id
        // and center id are passed to the form screen.
        intent.putExtra("appointment_id", appointments.get(position).getAppointmentGroupId());
        intent.putExtra("center_id", appointments.get(position).getCenter().getId());
        startForResult(intent, 117);
    }
}
