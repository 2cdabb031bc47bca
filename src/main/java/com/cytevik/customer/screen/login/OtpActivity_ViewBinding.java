/*
 * Looks up the one-time-code screen's five widgets by id under the given root view and stores them
 * in OtpActivity's fields, and unbind sets them back to null. OtpActivity calls ButterKnife.bind
 * after setContentView because each lookup is required and throws an IllegalStateException naming
 * the field when the id is missing or the type differs.
 */
package com.cytevik.customer.screen.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class OtpActivity_ViewBinding implements Unbinder {
    private OtpActivity target;

    public OtpActivity_ViewBinding(OtpActivity target, View source) {
        this.target = target;

        target.userName = Utils.findRequiredViewAsType(source, R.id.otp_user_name, "field 'userName'", EditText.class);
        target.sendButton = Utils.findRequiredViewAsType(source, R.id.otp_send, "field 'sendButton'", Button.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.otp_code, "field 'code'", EditText.class);
        target.verifyButton = Utils.findRequiredViewAsType(source, R.id.otp_verify, "field 'verifyButton'", Button.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.otp_message, "field 'message'", TextView.class);
    }

    @Override
    public void unbind() {
        OtpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind throw at the check above.
        this.target = null;

        target.userName = null;
        target.sendButton = null;
        target.code = null;
        target.verifyButton = null;
        target.message = null;
    }
}
