/*
 * Connects LocationPermissionActivity's view fields to the views of its layout. The constructor
 * looks up each id under the given root view and assigns it; unbind later clears those fields and
 * the link to the activity.
 */
package com.cytevik.customer.screen.location;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class LocationPermissionActivity_ViewBinding implements Unbinder {
    private LocationPermissionActivity target;

    public LocationPermissionActivity_ViewBinding(LocationPermissionActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is of another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.locationPermissionMsg = Utils.findRequiredViewAsType(source, R.id.location_permission_msg, "field 'locationPermissionMsg'", TextView.class);
        target.btnAllowLocation = Utils.findRequiredViewAsType(source, R.id.btn_allow_location, "field 'btnAllowLocation'", Button.class);
    }

    @Override
    public void unbind() {
        LocationPermissionActivity target = this.target;
        // A second unbind fails here, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.locationPermissionMsg = null;
        target.btnAllowLocation = null;
    }
}
