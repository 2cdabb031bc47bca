/*
 * Looks up the ten views of a service category row in the supplied root view and assigns each to
 * its matching field in ServiceCategoryListAdapter.ViewHolder, so onBindViewHolder can use them.
 * Each lookup goes through Utils.findRequiredViewAsType, which throws when an id is missing or
 * holds a view of another class. The layout must therefore contain every id listed with the stated
 * type. unbind nulls each field and the stored target, letting the row's views be released.
 */
package com.cytevik.customer.screen.service.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class ServiceCategoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ServiceCategoryListAdapter.ViewHolder target;

    public ServiceCategoryListAdapter$ViewHolder_ViewBinding(ServiceCategoryListAdapter.ViewHolder target, View source) {
        this.target = target;

        // The constructor must run before any field of the holder is read; until then every bound
        // field is null.
        target.itemServiceChevkImg = Utils.findRequiredViewAsType(source, R.id.item_service_chevk_img, "field 'itemServiceChevkImg'", ImageView.class);
        target.itemServiceCatTxtSel = Utils.findRequiredViewAsType(source, R.id.item_service_cat_txt_sel, "field 'itemServiceCatTxtSel'", TextView.class);
        target.serviceCatDetailPrice = Utils.findRequiredViewAsType(source, R.id.service_cat_detail_price, "field 'serviceCatDetailPrice'", TextView.class);
        // The id item_service_cat_head_check_rl must be a ConstraintLayout in the layout, or the
        // lookup fails with the type check.
        target.itemServiceCatHeadCheckCl = Utils.findRequiredViewAsType(source, R.id.item_service_cat_head_check_rl, "field 'itemServiceCatHeadCheckCl'", ConstraintLayout.class);
        target.itemServiceCatTxt = Utils.findRequiredViewAsType(source, R.id.item_service_cat_txt, "field 'itemServiceCatTxt'", TextView.class);
        target.serviceCatDetailDownArrow = Utils.findRequiredViewAsType(source, R.id.service_cat_detail_down_arrow, "field 'serviceCatDetailDownArrow'", ImageView.class);
        target.itemServiceCatRlHead = Utils.findRequiredViewAsType(source, R.id.item_service_cat_rl_head, "field 'itemServiceCatRlHead'", RelativeLayout.class);
        target.serviceCatDetailRv = Utils.findRequiredViewAsType(source, R.id.service_cat_detail_rv, "field 'serviceCatDetailRv'", RecyclerView.class);
        // The field servicePriceMoreText is filled from the id service_cat_price_more_text; the
        // two names differ.
        target.servicePriceMoreText = Utils.findRequiredViewAsType(source, R.id.service_cat_price_more_text, "field 'servicePriceMoreText'", TextView.class);
        target.serviceDuration = Utils.findRequiredViewAsType(source, R.id.service_duration, "field 'serviceDuration'", TextView.class);
    }

    @Override
    public void unbind() {
        ServiceCategoryListAdapter.ViewHolder target = this.target;
        if (target != null) {
            // Clearing target before the field resets makes a repeated unbind call skip the whole
            // block.
            this.target = null;

            target.itemServiceChevkImg = null;
            target.itemServiceCatTxtSel = null;
            target.serviceCatDetailPrice = null;
            target.itemServiceCatHeadCheckCl = null;
            target.itemServiceCatTxt = null;
            target.serviceCatDetailDownArrow = null;
            target.itemServiceCatRlHead = null;
            target.serviceCatDetailRv = null;
            target.servicePriceMoreText = null;
            target.serviceDuration = null;
        }
    }
}
