/*
 * Binds the fragment's RecyclerView, no-data text and membership label by id from the inflated
 * root; a missing view or one of the wrong type throws. unbind() clears those three fields and
 * drops the target. A repeated call finds the target null and does nothing, so it never throws.
 */
package com.cytevik.customer.screen.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

@SuppressWarnings("ALL")
public class ServiceCatogoryListFragment_ViewBinding implements Unbinder {
    private ServiceCatogoryListFragment target;

    public ServiceCatogoryListFragment_ViewBinding(ServiceCatogoryListFragment target, View source) {
        this.target = target;

        target.recyclerViewServiceCategory = Utils.findRequiredViewAsType(source, R.id.recyclerViewServiceCategory, "field 'recyclerViewServiceCategory'", RecyclerView.class);
        target.noDataText = Utils.findRequiredViewAsType(source, R.id.nodataText, "field 'noDataText'", TextView.class);
        target.membershipLabelMessage = Utils.findRequiredViewAsType(source, R.id.memvership_lable_message, "field 'membershipLabelMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        ServiceCatogoryListFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.recyclerViewServiceCategory = null;
            target.noDataText = null;
            target.membershipLabelMessage = null;
        }
    }
}
