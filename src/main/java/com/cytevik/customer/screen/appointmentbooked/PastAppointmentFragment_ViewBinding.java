/*
 * Connects the past-appointments screen's views to the fragment's fields and later disconnects
 * them. The constructor finds a RecyclerView, a TextView, a ProgressBar, a LinearLayout and a
 * SwipeRefreshLayout by id in the fragment's root view and stores them on the fragment. unbind
 * then nulls the same five fields, so they are usable only between the two calls.
 */
package com.cytevik.customer.screen.appointmentbooked;

import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cytevik.renewal.R;

public class PastAppointmentFragment_ViewBinding implements Unbinder {
    private PastAppointmentFragment target;

    /**
     * Each required lookup throws an IllegalStateException naming the quoted field when its id is
     * absent, so a layout missing any of these ids cannot be bound.
     */
    public PastAppointmentFragment_ViewBinding(PastAppointmentFragment target, View source) {
        this.target = target;

        target.pastAapointmentRecyclerview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.past_aapointment_recyclerview, "field 'pastAapointmentRecyclerview'", RecyclerView.class);
        target.noTextData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.noTextData, "field 'noTextData'", TextView.class);
        target.progressbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.pastAapointmentFullLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.past_aapointment_full_ll, "field 'pastAapointmentFullLl'", LinearLayout.class);
        target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        PastAppointmentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pastAapointmentRecyclerview = null;
        target.noTextData = null;
        target.progressbar = null;
        target.pastAapointmentFullLl = null;
        target.refreshLayout = null;
    }
}
