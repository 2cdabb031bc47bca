/*
 * Binds TimeSlotActivity's toolbar and toolbar title from the given view by resource id, failing
 * if either view is missing or of another type, and clears both fields again on unbind.
 */
package com.cytevik.customer.screen.timeslot;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class TimeSlotActivity_ViewBinding implements Unbinder {
    private TimeSlotActivity target;

    public TimeSlotActivity_ViewBinding(TimeSlotActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        TimeSlotActivity target = this.target;
        // A second unbind finds the target already cleared and does nothing.
        if (target != null) {
            this.target = null;
            target.toolbar = null;
            target.toolbarTitle = null;
        }
    }
}
