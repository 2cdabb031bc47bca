/*
 * Assigns ConfigurationDialogFragment's close icon, header layout and RecyclerView fields from
 * views in a source view. If any of them is absent or of another type, it throws an exception
 * naming the field. unbind clears the stored fragment reference before nulling the three fields,
 * so a repeated call finds null and throws IllegalStateException instead of passing silently.
 */
package com.cytevik.customer.screen.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class ConfigurationDialogFragment_ViewBinding implements Unbinder {
    private ConfigurationDialogFragment target;

    public ConfigurationDialogFragment_ViewBinding(ConfigurationDialogFragment target, View source) {
        this.target = target;

        // The quoted text is used only in the exception message when this view cannot be found or
        // cast.
        target.configClose = Utils.findRequiredViewAsType(source, R.id.config_close, "field 'configClose'", ImageView.class);
        target.headerConfigLyt = Utils.findRequiredViewAsType(source, R.id.header_config_lyt, "field 'headerConfigLyt'", RelativeLayout.class);
        target.configRv = Utils.findRequiredViewAsType(source, R.id.config_rv, "field 'configRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ConfigurationDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what lets the check above detect a second unbind.
        this.target = null;

        target.configClose = null;
        target.headerConfigLyt = null;
        target.configRv = null;
    }
}
