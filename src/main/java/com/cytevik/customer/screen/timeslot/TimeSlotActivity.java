package com.cytevik.customer.screen.timeslot;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.models.appointment.Appointment;
import com.cytevik.customer.models.appointment.AppointmentService;
import com.cytevik.customer.models.appointment.AvailableTimeRequestModel;
import com.cytevik.customer.models.appointment.SlotService;
import com.cytevik.customer.models.enums.GenderAnotherDeprecated;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Hosts TimeslotFragmentNew. Extras: "timeslot_req_data" (AvailableTimeRequestModel) for a new
 * booking; "is_reschedule_appointment" with "appointment" (Appointment) to move an upcoming
 * appointment, whose services, therapists and group the request is built from.
 */
public class TimeSlotActivity extends BaseActivity implements LoadingListener, TimeSlotFragment.TimeslotNavigationListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private TimeslotFragmentNew fragment;
    private String selectedSlotTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_slot);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        boolean isReschedule = getIntent().getBooleanExtra("is_reschedule_appointment", false);
        toolbarTitle.setText(isReschedule ? R.string.reschedule_appointment : R.string.select_time);
        AvailableTimeRequestModel request = isReschedule
                ? buildRescheduleRequest((Appointment) getIntent().getParcelableExtra("appointment"))
                : (AvailableTimeRequestModel) getIntent().getParcelableExtra("timeslot_req_data");
        fragment = TimeslotFragmentNew.newInstance(request, DateUtils.parseDate(request.getCenterDate(), "yyyy-MM-dd"), isReschedule);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, "timeslot_fragment")
                .commit();
    }

    /**
     * The appointment's lines with the therapists asked for, from today on; its group is left out
     * of the slot search and cancelled once the new time is confirmed.
     */
    private AvailableTimeRequestModel buildRescheduleRequest(Appointment appointment) {
        AvailableTimeRequestModel request = new AvailableTimeRequestModel();
        request.setCenterId(appointment.getCenter().getId());
        request.setGuestId(SessionManager.getInstance().getUserId());
        request.setAppointmentGroupId(appointment.getAppointmentGroupId());
        List<SlotService> services = new ArrayList<>();
        for (AppointmentService appointmentService : appointment.getAppointmentServices()) {
            SlotService line = new SlotService();
            line.setServiceId(appointmentService.getService().getId());
            line.setVariantId(appointmentService.getService().getVariantId());
            if (appointmentService.getRequestedTherapistGender() == GenderAnotherDeprecated.SPECIFIC.getValue()) {
                line.setTherapistId(appointmentService.getRequestedTherapist().getId());
            }
            services.add(line);
        }
        request.setServices(services);
        request.setCenterDate(DateUtils.formatDate(Calendar.getInstance(), "yyyy-MM-dd"));
        request.setCheckFutureAvailiblity(true);
        return request;
    }

    /**
     * Back from the review, where a picked slot was reserved and then released or taken, the
     * day's slots are loaded again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (selectedSlotTime != null) {
            moveToDate(DateUtils.parseDate(selectedSlotTime, "yyyy-MM-dd'T'HH:mm:ss"));
            selectedSlotTime = null;
        }
    }

    @Override
    public void setLoading(boolean loading) {
        showProgress(loading);
        showLoadingOverlay(loading);
    }

    @Override
    public void moveToDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        // The strip's days are the phone's; the day is given as its midnight in the center's zone.
        calendar.setTime(DateUtils.parseDate(DateUtils.formatDate(date, "yyyy-MM-dd"), "yyyy-MM-dd"));
        fragment.moveToDate(calendar);
    }

    @Override
    public void setSlotSelectionEnabled(boolean enabled) {
        selectedSlotTime = enabled ? SessionManager.getInstance().getSelectedSlot().getTime() : null;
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
