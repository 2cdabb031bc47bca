/*
 * Connects LocationPickerActivity's five view fields to its layout. The constructor finds each id
 * under the given root and checks its type; unbind drops both the fields and the activity
 * reference.
 */
package com.cytevik.customer.screen.location;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class LocationPickerActivity_ViewBinding implements Unbinder {
    private LocationPickerActivity target;

    public LocationPickerActivity_ViewBinding(LocationPickerActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup throw, with the field named in
        // the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.locationSearchEt = Utils.findRequiredViewAsType(source, R.id.location_search_et, "field 'locationSearchEt'", EditText.class);
        target.locationEmptyTv = Utils.findRequiredViewAsType(source, R.id.location_empty_tv, "field 'locationEmptyTv'", TextView.class);
        target.locationList = Utils.findRequiredViewAsType(source, R.id.location_list, "field 'locationList'", ListView.class);
    }

    @Override
    public void unbind() {
        LocationPickerActivity target = this.target;
        // Guards against a second unbind, since the first has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity holding no views from the old layout.
        target.toolbar = null;
        target.toolbarTitle = null;
        target.locationSearchEt = null;
        target.locationEmptyTv = null;
        target.locationList = null;
    }
}
