/*
 * Assigns the picker screen's toolbar, title, message and list views to the activity's fields by
 * id, and clears them on unbind. ButterKnife.bind(this) in the activity's onCreate finds this
 * class by name and passes the window's decor view as source.
 */
package com.cytevik.customer.screen.addon;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class AddonSelectionActivity_ViewBinding implements Unbinder {
    private AddonSelectionActivity target;

    public AddonSelectionActivity_ViewBinding(AddonSelectionActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type; the message names
        // the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.pickerMessage = Utils.findRequiredViewAsType(source, R.id.picker_message, "field 'pickerMessage'", TextView.class);
        target.pickerList = Utils.findRequiredViewAsType(source, R.id.picker_list, "field 'pickerList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared first, so a second unbind leaves the fields untouched.
        AddonSelectionActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.toolbar = null;
            target.toolbarTitle = null;
            target.pickerMessage = null;
            target.pickerList = null;
        }
    }
}
