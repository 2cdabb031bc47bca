package com.cytevik.customer.screen.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class ServiceDialogFragment_ViewBinding implements Unbinder {
    private ServiceDialogFragment target;

    public ServiceDialogFragment_ViewBinding(ServiceDialogFragment target, View source) {
        this.target = target;
        target.cartList = Utils.findRequiredViewAsType(source, R.id.cart_list, "field 'cartList'", RecyclerView.class);
        target.cartClose = Utils.findRequiredViewAsType(source, R.id.cart_close, "field 'cartClose'", TextView.class);
    }

    @Override
    public void unbind() {
        ServiceDialogFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.cartList = null;
            target.cartClose = null;
        }
    }
}
