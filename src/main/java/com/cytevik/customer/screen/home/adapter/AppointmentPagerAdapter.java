/*
 * Backs the home screen's quick-book pager. The adapter builds one QuickBookPage per appointment
 * in its list. Each page carries its appointment as a fragment argument, fills in the service,
 * therapist and center labels, and rebooks that appointment on tap. The list is held by reference,
 * and setAppointments swaps it without telling the pager, so notifyDataChanged has to follow it
 * before the pager re-reads the count.
 */
package com.cytevik.customer.screen.home.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytevik.customer.models.appointment.Appointment;
import com.cytevik.customer.models.appointment.AppointmentService;
import com.cytevik.customer.models.enums.GenderAnotherDeprecated;
import com.cytevik.customer.screen.appointmentbooked.AppointmentListPresenter;
import com.cytevik.customer.screen.appointmentbooked.PastAppointmentFragment;
import com.cytevik.customer.screen.appointmentbooked.PastAppointmentFragmentAdapter;
import com.cytevik.customer.utils.LabelUtils;
import com.cytevik.renewal.R;

import java.util.List;

/**
 * The quick-book pager of the home screen: one page per recent appointment.
 */
public class AppointmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Read on every getCount and getItem call, so it must not be null once the pager is attached.
     */
    private List<Appointment> appointments;

    public AppointmentPagerAdapter(FragmentManager fm, List<Appointment> appointments) {
        super(fm);
        this.appointments = appointments;
    }

    @Override
    public Fragment getItem(int position) {
        // Called by the state adapter whenever a page is needed, including after saved state is
        // restored; position runs from 0 to getCount() - 1.
        return QuickBookPage.newInstance(appointments.get(position));
    }

    @Override
    public int getCount() {
        return appointments.size();
    }

    /**
     * getItemPosition is not overridden, so pages that already exist are kept as they are and only
     * positions without a page are built from the new list.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setAppointments(List<Appointment> appointments) {
        this.appointments = appointments;
    }

    /**
     * One appointment of the pager: its first service, the therapist asked for and the center. A
     * tap books it again as the past list's rebook does.
     */
    public static class QuickBookPage extends PastAppointmentFragment {

        static QuickBookPage newInstance(Appointment appointment) {
            Bundle args = new Bundle();
            // Stored as a parcelable argument, so a page rebuilt from saved state still has its
            // appointment.
            args.putParcelable("appointment", appointment);
            QuickBookPage page = new QuickBookPage();
            page.setArguments(args);
            return page;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_quickbook_page, container, false);
            final Appointment appointment = getArguments().getParcelable("appointment");
            // Only the first service is shown, so the appointment needs at least one.
            AppointmentService service = appointment.getAppointmentServices().get(0);
            ((TextView) view.findViewById(R.id.quickbook_service)).setText(service.getService().getName());
            ((TextView) view.findViewById(R.id.quickbook_therapist)).setText(
                    service.getRequestedTherapistGender() == GenderAnotherDeprecated.ANY.getValue()
                    ? LabelUtils.getAnyTherapistLabel() : service.getRequestedTherapist().getDisplayName());
            ((TextView) view.findViewById(R.id.quickbook_center)).setText(appointment.getCenter().getName());
            // Created with this page before the click listener is set; the page keeps no reference
            // to the object.
            new AppointmentListPresenter(this);
            view.setOnClickListener(v -> PastAppointmentFragmentAdapter.rebook(appointment, this));
            return view;
        }
    }
}
