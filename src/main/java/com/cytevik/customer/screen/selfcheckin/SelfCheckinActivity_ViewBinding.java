/*
 * Binds SelfCheckinActivity's three view fields by id from the given root view; a missing view or
 * one of the wrong type throws. unbind() clears those fields and drops the target. It may run only
 * once, because a second call finds the target null and throws IllegalStateException.
 */
package com.cytevik.customer.screen.selfcheckin;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

@SuppressWarnings("ALL")
public class SelfCheckinActivity_ViewBinding implements Unbinder {
    private SelfCheckinActivity target;

    public SelfCheckinActivity_ViewBinding(SelfCheckinActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SelfCheckinActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.container = null;
        target.toolbarTitle = null;
    }
}
