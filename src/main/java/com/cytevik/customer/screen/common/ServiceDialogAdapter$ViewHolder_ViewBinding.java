/*
 * Binds a ServiceDialogAdapter row's name, price and action texts by id, and clears them in
 * unbind.
 */
package com.cytevik.customer.screen.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class ServiceDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ServiceDialogAdapter.ViewHolder target;

    public ServiceDialogAdapter$ViewHolder_ViewBinding(ServiceDialogAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing or is not a TextView.
        target.rowName = Utils.findRequiredViewAsType(source, R.id.row_name, "field 'rowName'", TextView.class);
        target.rowPrice = Utils.findRequiredViewAsType(source, R.id.row_price, "field 'rowPrice'", TextView.class);
        target.rowAction = Utils.findRequiredViewAsType(source, R.id.row_action, "field 'rowAction'", TextView.class);
    }

    @Override
    public void unbind() {
        ServiceDialogAdapter.ViewHolder target = this.target;
        // Unlike the center bindings, a repeated unbind does nothing instead of throwing.
        if (target != null) {
            // target is cleared before the fields, so only the first call clears them.
            this.target = null;
            target.rowName = null;
            target.rowPrice = null;
            target.rowAction = null;
        }
    }
}
