/*
 * Binds the bottom sheet's title and list views into its fields. ButterKnife.bind finds this class
 * by the target's class name and runs its constructor, and unbind clears both fields.
 */
package com.cytevik.customer.screen.center;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class CenterListBottomSheetFragment_ViewBinding implements Unbinder {
    private CenterListBottomSheetFragment target;

    public CenterListBottomSheetFragment_ViewBinding(CenterListBottomSheetFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.bottomSheetTitle = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_title, "field 'bottomSheetTitle'", TextView.class);
        target.centerRecyclerview = Utils.findRequiredViewAsType(source, R.id.center_recyclerview, "field 'centerRecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CenterListBottomSheetFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomSheetTitle = null;
        target.centerRecyclerview = null;
    }
}
