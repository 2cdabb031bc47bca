/*
 * Collects first name, last name, email, mobile number and password into a RegisterGuestRequest
 * when the button is tapped, and hands it to the presenter. Success puts the email field's text
 * into the result under LoginActivity.EXTRA_USER_NAME with RESULT_OK and closes the screen.
 * Failure shows a fixed message and keeps the form open for another try. The presenter arrives
 * through setPresenter and is detached in onDestroy before the views are unbound.
 */
package com.cytevik.customer.screen.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.models.login.RegisterGuestRequest;
import com.cytevik.customer.models.login.RegisterGuestResponse;
import com.cytevik.renewal.R;

/**
 * Creates a guest account; the email is its user name and goes back to the sign-in screen.
 */
public class RegisterGuestActivity extends BaseActivity implements RegisterGuestContract.View {

    @BindView(R.id.register_first_name)
    EditText firstName;
    @BindView(R.id.register_last_name)
    EditText lastName;
    @BindView(R.id.register_email)
    EditText email;
    @BindView(R.id.register_mobile)
    EditText mobile;
    @BindView(R.id.register_password)
    EditText password;
    @BindView(R.id.register_button)
    Button registerButton;
    @BindView(R.id.register_message)
    TextView message;
    private RegisterGuestContract.Presenter presenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_guest);
        unbinder = ButterKnife.bind(this);
        new RegisterGuestPresenter(this);
        registerButton.setOnClickListener(v -> {
            RegisterGuestRequest request = new RegisterGuestRequest();
            request.setFirstName(LoginActivity.text(firstName));
            request.setLastName(LoginActivity.text(lastName));
            request.setEmail(LoginActivity.text(email));
            request.setMobileNumber(LoginActivity.text(mobile));
            // The password is read straight from the field, not through LoginActivity.text like
            // the other fields.
            request.setPassword(password.getText().toString());
            presenter.registerGuest(request);
        });
    }

    @Override
    public void onRegisterSuccess(RegisterGuestResponse response) {
        // The user name handed back is read from the email field at this point, not from the
        // response, so it is whatever the field holds when the answer arrives.
        setResult(RESULT_OK, new Intent().putExtra(LoginActivity.EXTRA_USER_NAME, LoginActivity.text(email)));
        finish();
    }

    @Override
    public void onRegisterFailed() {
        message.setText(R.string.register_failed);
    }

    @Override
    public void setPresenter(RegisterGuestContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        unbinder.unbind();
        super.onDestroy();
    }
}
