/*
 * Connects CenterPickerFragment's bound fields to views in its inflated layout and sends clicks on
 * the center_map_view label to the fragment's onClick through a debouncing listener. All lookups
 * happen in the constructor. unbind nulls the fields and removes the click listener, and a second
 * call throws.
 */
package com.cytevik.customer.screen.center;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class CenterPickerFragment_ViewBinding implements Unbinder {
    private CenterPickerFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View centerMapView;

    public CenterPickerFragment_ViewBinding(final CenterPickerFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException when the id is missing from the layout
        // or the view has another type.
        target.centerRecyclerview = Utils.findRequiredViewAsType(source, R.id.center_recyclerview, "field 'centerRecyclerview'", RecyclerView.class);
        target.centerPickerFullLl = Utils.findRequiredViewAsType(source, R.id.center_picker_full_ll, "field 'centerPickerFullLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.center_map_view, "field 'tvMapView' and method 'onClick'");
        target.tvMapView = Utils.castView(view, R.id.center_map_view, "field 'tvMapView'", TextView.class);
        centerMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvSelectCenter = Utils.findRequiredViewAsType(source, R.id.tv_select_center, "field 'tvSelectCenter'", TextView.class);
        target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.center_top_bar_rl, "field 'rlTopBar'", RelativeLayout.class);


    }

    @Override
    public void unbind() {
        CenterPickerFragment target = this.target;
        // Guards against calling unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.centerRecyclerview = null;
        target.centerPickerFullLl = null;
        target.tvMapView = null;
        target.tvSelectCenter = null;
        target.rlTopBar = null;

        // Removing the listener stops it from holding the fragment after unbinding.
        centerMapView.setOnClickListener(null);
        centerMapView = null;


        this.target = null;
    }
}
