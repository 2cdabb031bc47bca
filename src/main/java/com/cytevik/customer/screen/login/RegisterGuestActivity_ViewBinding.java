/*
 * Looks up the guest-registration form's seven widgets by id under the given root view and stores
 * them in RegisterGuestActivity's fields, and unbind sets each back to null. The layout has to be
 * in place before ButterKnife.bind creates this object. Each lookup is required and throws an
 * IllegalStateException naming the field when the id is absent or the view is not of the requested
 * type.
 */
package com.cytevik.customer.screen.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class RegisterGuestActivity_ViewBinding implements Unbinder {
    private RegisterGuestActivity target;

    public RegisterGuestActivity_ViewBinding(RegisterGuestActivity target, View source) {
        this.target = target;

        target.firstName = Utils.findRequiredViewAsType(source, R.id.register_first_name, "field 'firstName'", EditText.class);
        target.lastName = Utils.findRequiredViewAsType(source, R.id.register_last_name, "field 'lastName'", EditText.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.register_email, "field 'email'", EditText.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.register_mobile, "field 'mobile'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'password'", EditText.class);
        target.registerButton = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'registerButton'", Button.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.register_message, "field 'message'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied out, checked and nulled before the fields are cleared, so a second
        // unbind fails with the exception instead of repeating the work.
        RegisterGuestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstName = null;
        target.lastName = null;
        target.email = null;
        target.mobile = null;
        target.password = null;
        target.registerButton = null;
        target.message = null;
    }
}
