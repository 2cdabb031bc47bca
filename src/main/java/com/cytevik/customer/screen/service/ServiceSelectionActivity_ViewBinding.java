/*
 * Assigns the activity's toolbar and its title TextView from the given root view.
 * Utils.findRequiredViewAsType throws if either id is absent or holds another view type. unbind
 * clears both fields and the stored target, so a second call does nothing.
 */
package com.cytevik.customer.screen.service;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class ServiceSelectionActivity_ViewBinding implements Unbinder {
    private ServiceSelectionActivity target;

    public ServiceSelectionActivity_ViewBinding(ServiceSelectionActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ServiceSelectionActivity target = this.target;
        if (target != null) {
            this.target = null;

            target.toolbar = null;
            target.toolbarTitle = null;
        }
    }
}
