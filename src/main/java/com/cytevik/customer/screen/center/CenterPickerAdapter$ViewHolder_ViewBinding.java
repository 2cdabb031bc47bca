/*
 * Binds the views of one center row into a CenterPickerAdapter.ViewHolder by id and clears them in
 * unbind; both CenterPickerAdapter and CenterSearchAdapter use this holder.
 */
package com.cytevik.customer.screen.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class CenterPickerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CenterPickerAdapter.ViewHolder target;

    public CenterPickerAdapter$ViewHolder_ViewBinding(CenterPickerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the row layout or is not the given view
        // type, so item_center_picker must contain all five ids.
        target.groupHeader = Utils.findRequiredViewAsType(source, R.id.center_group_header, "field 'groupHeader'", TextView.class);
        target.centerRow = Utils.findRequiredViewAsType(source, R.id.center_row_ll, "field 'centerRow'", LinearLayout.class);
        target.centerName = Utils.findRequiredViewAsType(source, R.id.center_name, "field 'centerName'", TextView.class);
        target.centerAddress = Utils.findRequiredViewAsType(source, R.id.center_address, "field 'centerAddress'", TextView.class);
        target.centerDistance = Utils.findRequiredViewAsType(source, R.id.center_distance, "field 'centerDistance'", TextView.class);
    }

    @Override
    public void unbind() {
        CenterPickerAdapter.ViewHolder target = this.target;
        // Unbinding twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupHeader = null;
        target.centerRow = null;
        target.centerName = null;
        target.centerAddress = null;
        target.centerDistance = null;
    }
}
