/*
 * Connects ForgotPasswordActivity's user name field, send button and message view to its layout;
 * unbind clears them along with the activity reference.
 */
package com.cytevik.customer.screen.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is of another type than the field.
        target.userName = Utils.findRequiredViewAsType(source, R.id.forgot_password_user_name, "field 'userName'", EditText.class);
        target.sendButton = Utils.findRequiredViewAsType(source, R.id.forgot_password_send, "field 'sendButton'", Button.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.forgot_password_message, "field 'message'", TextView.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // A second unbind throws here, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so touching them later fails.
        target.userName = null;
        target.sendButton = null;
        target.message = null;
    }
}
