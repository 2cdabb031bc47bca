/*
 * Wires the sign-in screen's widgets into LoginActivity. The constructor looks each one up by id
 * under the given root view and stores it in the activity's field, and unbind sets all seven
 * fields back to null. ButterKnife.bind on the activity creates this object, so the layout must
 * already be set. Every lookup is required and throws an IllegalStateException naming the field
 * when the id is missing or the view has another type.
 */
package com.cytevik.customer.screen.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and so it doubles as the marker that bindings are
     * still live.
     */
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.userName = Utils.findRequiredViewAsType(source, R.id.login_user_name, "field 'userName'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'password'", EditText.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
        target.forgotPasswordButton = Utils.findRequiredViewAsType(source, R.id.login_forgot_password, "field 'forgotPasswordButton'", Button.class);
        target.otpButton = Utils.findRequiredViewAsType(source, R.id.login_with_code, "field 'otpButton'", Button.class);
        target.registerButton = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'registerButton'", Button.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.login_message, "field 'message'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind hits the check above and throws
        // instead of silently doing nothing.
        this.target = null;

        target.userName = null;
        target.password = null;
        target.loginButton = null;
        target.forgotPasswordButton = null;
        target.otpButton = null;
        target.registerButton = null;
        target.message = null;
    }
}
