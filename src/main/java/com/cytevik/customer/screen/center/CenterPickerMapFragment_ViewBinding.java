/*
 * Binds frgamnetCenterMapFull to the coordinator layout in the inflated view and clears it again
 * on unbind.
 */
package com.cytevik.customer.screen.center;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class CenterPickerMapFragment_ViewBinding implements Unbinder {
    private CenterPickerMapFragment target;


    public CenterPickerMapFragment_ViewBinding(CenterPickerMapFragment target, View source) {
        this.target = target;

        target.frgamnetCenterMapFull = Utils.findRequiredViewAsType(source, R.id.frgamnet_center_map_full, "field 'frgamnetCenterMapFull'", CoordinatorLayout.class);

    }

    @Override
    public void unbind() {
        CenterPickerMapFragment target = this.target;
        // A second unbind throws because the first one nulls target; the required lookup in the
        // constructor likewise throws when the layout lacks the view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.frgamnetCenterMapFull = null;


        this.target = null;
    }
}
