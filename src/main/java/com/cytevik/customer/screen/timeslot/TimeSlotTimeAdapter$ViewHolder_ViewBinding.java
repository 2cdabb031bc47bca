/*
 * Fills the ViewHolder's slot text view from its item view by resource id, failing if it is
 * missing or not a TextView, and clears it on unbind.
 */
package com.cytevik.customer.screen.timeslot;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class TimeSlotTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TimeSlotTimeAdapter.ViewHolder target;

    public TimeSlotTimeAdapter$ViewHolder_ViewBinding(TimeSlotTimeAdapter.ViewHolder target, View source) {
        this.target = target;
        target.timeSlotTxt = Utils.findRequiredViewAsType(source, R.id.time_slot_txt, "field 'timeSlotTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        TimeSlotTimeAdapter.ViewHolder target = this.target;
        // Calls to unbind after the first are ignored.
        if (target != null) {
            this.target = null;
            target.timeSlotTxt = null;
        }
    }
}
