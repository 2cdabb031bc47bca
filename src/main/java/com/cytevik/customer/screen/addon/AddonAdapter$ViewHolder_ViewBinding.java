/*
 * Looks up the name and price TextViews of an add-on row by id and assigns them to the holder's
 * fields; unbind clears them again. ButterKnife.bind in the holder's constructor finds this class
 * by name.
 */
package com.cytevik.customer.screen.addon;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class AddonAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AddonAdapter.ViewHolder target;

    public AddonAdapter$ViewHolder_ViewBinding(AddonAdapter.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or of another type, with a message
        // naming the field.
        target.rowName = Utils.findRequiredViewAsType(source, R.id.row_name, "field 'rowName'", TextView.class);
        target.rowPrice = Utils.findRequiredViewAsType(source, R.id.row_price, "field 'rowPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        AddonAdapter.ViewHolder target = this.target;
        // Clearing target first makes a second unbind do nothing.
        if (target != null) {
            this.target = null;
            target.rowName = null;
            target.rowPrice = null;
        }
    }
}
