/*
 * Binds the views of the upcoming-appointments fragment for ButterKnife. The constructor finds
 * each of the eight views by id in the fragment's root view and assigns it to the matching
 * fragment field, and unbind sets the same fields back to null, only once.
 */
package com.cytevik.customer.screen.appointmentbooked;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class UpcomingAppointmentFragment_ViewBinding implements Unbinder {
    private UpcomingAppointmentFragment target;

    /**
     * Each lookup throws IllegalStateException if its id is absent from source or the view has
     * another type, so the layout must supply every one of these ids.
     */
    public UpcomingAppointmentFragment_ViewBinding(UpcomingAppointmentFragment target, View source) {
        this.target = target;

        target.upcomingAapointmentRecyclerview = Utils.findRequiredViewAsType(source, R.id.upcoming_aapointment_recyclerview, "field 'upcomingAapointmentRecyclerview'", RecyclerView.class);
        target.frgamnetUpcomingFull = Utils.findRequiredViewAsType(source, R.id.frgamnet_upcoming_full, "field 'frgamnetUpcomingFull'", CoordinatorLayout.class);
        target.noTextData = Utils.findRequiredViewAsType(source, R.id.noTextData, "field 'noTextData'", TextView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.upcomingAapointmentBooknow = Utils.findRequiredViewAsType(source, R.id.upcoming_aapointment_booknow, "field 'upcomingAapointmentBooknow'", Button.class);
        target.selfCheckinText = Utils.findRequiredViewAsType(source, R.id.selfCheckinText, "field 'selfCheckinText'", TextView.class);
        target.selfCheckinView = Utils.findRequiredViewAsType(source, R.id.selfCheckinView, "field 'selfCheckinView'", CardView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        UpcomingAppointmentFragment target = this.target;
        // A second call finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to its views, so they can be
        // collected while the fragment instance lives on.
        target.upcomingAapointmentRecyclerview = null;
        target.frgamnetUpcomingFull = null;
        target.noTextData = null;
        target.progressbar = null;
        target.upcomingAapointmentBooknow = null;
        target.selfCheckinText = null;
        target.selfCheckinView = null;
        target.refreshLayout = null;
    }
}
