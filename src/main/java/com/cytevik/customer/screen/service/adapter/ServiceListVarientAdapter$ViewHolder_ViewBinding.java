/*
 * Attaches a ServiceListVarientAdapter.ViewHolder to the views of one inflated row, and later
 * detaches them. The constructor looks up each of the seven views by id in the row and stores it
 * in the matching holder field. unbind drops the holder reference and nulls those fields, so it
 * must come after construction and may run only once.
 */
package com.cytevik.customer.screen.service.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class ServiceListVarientAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ServiceListVarientAdapter.ViewHolder target;

    /**
     * Every lookup is required. ButterKnife's findRequiredViewAsType throws if the row has no view
     * with that id or the view is of another type, so the row layout and the field types must stay
     * in step.
     */
    @UiThread
    public ServiceListVarientAdapter$ViewHolder_ViewBinding(ServiceListVarientAdapter.ViewHolder target, View source) {
        this.target = target;

        target.varientLtyFull = Utils.findRequiredViewAsType(source, R.id.varient_lty_full, "field 'varientLtyFull'", LinearLayout.class);
        target.catDetailsServName = Utils.findRequiredViewAsType(source, R.id.cat_details_serv_name, "field 'catDetailsServName'", TextView.class);
        target.catDetailsServPrice = Utils.findRequiredViewAsType(source, R.id.cat_details_serv_price, "field 'catDetailsServPrice'", TextView.class);
        target.catDetailsServNameIv = Utils.findRequiredViewAsType(source, R.id.cat_details_serv_name_iv, "field 'catDetailsServNameIv'", ImageView.class);
        target.servicePriceMoreText = Utils.findRequiredViewAsType(source, R.id.service_price_more_text, "field 'servicePriceMoreText'", TextView.class);
        target.variantDuration = Utils.findRequiredViewAsType(source, R.id.variant_duration, "field 'variantDuration'", TextView.class);
        target.variantCL = Utils.findRequiredViewAsType(source, R.id.variant_lyt_cl, "field 'variantCL'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceListVarientAdapter.ViewHolder target = this.target;
        // A second unbind stops here with an exception rather than nulling a holder that is
        // already detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.varientLtyFull = null;
        target.catDetailsServName = null;
        target.catDetailsServPrice = null;
        target.catDetailsServNameIv = null;
        target.servicePriceMoreText = null;
        target.variantDuration = null;
        target.variantCL = null;
    }
}
