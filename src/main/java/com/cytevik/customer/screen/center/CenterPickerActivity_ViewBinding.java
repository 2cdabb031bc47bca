/*
 * Binds CenterPickerActivity's toolbar, title and both containers by id from the given view, and
 * clears them again in unbind.
 */
package com.cytevik.customer.screen.center;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class CenterPickerActivity_ViewBinding implements Unbinder {
    private CenterPickerActivity target;

    public CenterPickerActivity_ViewBinding(CenterPickerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or of another type; the field string
        // names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CenterPickerActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views once unbound.
        target.toolbar = null;
        target.toolbarTitle = null;
        target.container = null;
        target.mapContainer = null;
    }
}
