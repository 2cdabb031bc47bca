/*
 * Connects ServicePagerFragment to its layout: the constructor looks up each annotated view id in
 * the given root view and assigns it to the matching fragment field, and unbind sets those fields
 * back to null. The fragment calls this through ButterKnife.bind in onCreateView.
 */
package com.cytevik.customer.screen.service;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class ServicePagerFragment_ViewBinding implements Unbinder {

    private ServicePagerFragment serviceSelectFragment;

    /**
     * Each lookup throws if the id is missing from the layout or the view has a different type;
     * the text names the field in that error.
     */
    public ServicePagerFragment_ViewBinding(ServicePagerFragment serviceSelectFragment, View view) {
        this.serviceSelectFragment = serviceSelectFragment;
        serviceSelectFragment.serviceSelectionTablayout = Utils.findRequiredViewAsType(view, R.id.service_selection_tablayout, "field 'serviceSelectionTablayout'", TabLayout.class);
        serviceSelectFragment.serviceSelectionViewpager = Utils.findRequiredViewAsType(view, R.id.service_selection_viewpager, "field 'serviceSelectionViewpager'", ViewPager.class);
        serviceSelectFragment.cardItemBtn = Utils.findRequiredViewAsType(view, R.id.card_item_btn, "field 'cardItemBtn'", TextView.class);
        serviceSelectFragment.opencart = Utils.findRequiredViewAsType(view, R.id.opencart, "field 'opencart'", RelativeLayout.class);
        serviceSelectFragment.doneBtnLyt = Utils.findRequiredViewAsType(view, R.id.done_btn_lyt, "field 'doneBtnLyt'", LinearLayout.class);
        serviceSelectFragment.rlSingleCenter = Utils.findRequiredViewAsType(view, R.id.single_center_rl_lyt, "field 'rlSingleCenter'", RelativeLayout.class);
        serviceSelectFragment.tvSingleCenterName = Utils.findRequiredViewAsType(view, R.id.single_center_name, "field 'tvSingleCenterName'", TextView.class);
        serviceSelectFragment.tvSingleCenterAddress = Utils.findRequiredViewAsType(view, R.id.single_center_address, "field 'tvSingleCenterAddress'", TextView.class);
        serviceSelectFragment.iconCartDone = Utils.findRequiredViewAsType(view, R.id.icon_cart_done, "field 'iconCartDone'", TextView.class);
        // A new bound view in the fragment needs a matching lookup here and a matching reset in
        // unbind.
        serviceSelectFragment.doneBtnTxt = Utils.findRequiredViewAsType(view, R.id.doneBtnTxt, "field 'doneBtnTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        ServicePagerFragment serviceSelectFragment = this.serviceSelectFragment;
        // A second call to unbind throws instead of silently doing nothing.
        if (serviceSelectFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the fragment reference first marks the binding as cleared before the view
        // fields are released.
        this.serviceSelectFragment = null;
        serviceSelectFragment.serviceSelectionTablayout = null;
        serviceSelectFragment.serviceSelectionViewpager = null;
        serviceSelectFragment.cardItemBtn = null;
        serviceSelectFragment.opencart = null;
        serviceSelectFragment.doneBtnLyt = null;
        serviceSelectFragment.rlSingleCenter = null;
        serviceSelectFragment.tvSingleCenterName = null;
        serviceSelectFragment.tvSingleCenterAddress = null;
        serviceSelectFragment.iconCartDone = null;
        serviceSelectFragment.doneBtnTxt = null;
    }
}
