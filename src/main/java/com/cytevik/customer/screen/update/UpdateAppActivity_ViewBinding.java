/*
 * Fills UpdateAppActivity's message text and update button from its view by resource id, failing
 * if either is missing or of another type, and clears both on unbind.
 */
package com.cytevik.customer.screen.update;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class UpdateAppActivity_ViewBinding implements Unbinder {
    private UpdateAppActivity target;

    public UpdateAppActivity_ViewBinding(UpdateAppActivity target, View source) {
        this.target = target;

        target.updateMessage = Utils.findRequiredViewAsType(source, R.id.update_message, "field 'updateMessage'", TextView.class);
        target.updateButton = Utils.findRequiredViewAsType(source, R.id.update_button, "field 'updateButton'", Button.class);
    }

    @Override
    public void unbind() {
        UpdateAppActivity target = this.target;
        // Unbinding twice throws here, since the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.updateMessage = null;
        target.updateButton = null;
    }
}
