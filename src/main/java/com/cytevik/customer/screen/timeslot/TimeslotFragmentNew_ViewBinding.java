/*
 * Binds the fragment's six view fields by id from the inflated layout and sends clicks on the
 * find-dates link to the fragment's onClick through a debouncing listener; unbind undoes all of
 * it. findRequiredView fails when an id is missing, so the layout must contain every id used here.
 */
package com.cytevik.customer.screen.timeslot;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class TimeslotFragmentNew_ViewBinding implements Unbinder {
    private TimeslotFragmentNew target;

    private View findAvailDatesView;

    public TimeslotFragmentNew_ViewBinding(final TimeslotFragmentNew target, View source) {
        this.target = target;

        target.timeslotRecyclerView = Utils.findRequiredViewAsType(source, R.id.timeslotRecyclerView, "field 'timeslotRecyclerView'", RecyclerView.class);
        target.noTextData = Utils.findRequiredViewAsType(source, R.id.noTextData, "field 'noTextData'", TextView.class);
        target.fragmentSlotRl = Utils.findRequiredViewAsType(source, R.id.fragment_slot_rl, "field 'fragmentSlotRl'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.findavailDates, "field 'findavailDates' and method 'onClick'");
        target.findavailDates = Utils.castView(view, R.id.findavailDates, "field 'findavailDates'", TextView.class);
        findAvailDatesView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
        // once.
        findAvailDatesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.noTextDataRlLyt = Utils.findRequiredViewAsType(source, R.id.noTextData_rl_lyt, "field 'noTextDataRlLyt'", RelativeLayout.class);
        target.dateCaltv = Utils.findRequiredViewAsType(source, R.id.dateCaltv, "field 'dateCaltv'", TextView.class);
    }

    @Override
    public void unbind() {
        TimeslotFragmentNew target = this.target;
        // The null check makes a second unbind do nothing. Removing the listener from the stored
        // view stops it from holding the fragment.
        if (target != null) {
            this.target = null;
            target.timeslotRecyclerView = null;
            target.noTextData = null;
            target.fragmentSlotRl = null;
            target.findavailDates = null;
            target.noTextDataRlLyt = null;
            target.dateCaltv = null;
            findAvailDatesView.setOnClickListener(null);
            findAvailDatesView = null;
        }
    }
}
