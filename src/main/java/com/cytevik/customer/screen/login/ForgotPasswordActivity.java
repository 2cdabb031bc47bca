/*
 * Runs a two-step password reset through the presenter. A tap sends the trimmed user name to
 * checkUserName. onUserNameChecked either stops with an unknown-user message or builds the reset
 * request and calls forgotPassword, whose answer arrives in onForgotPasswordSuccess. Every
 * outcome, errors included, is written to the single message view.
 */
package com.cytevik.customer.screen.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.models.ForgetPasswordReqModel;
import com.cytevik.customer.models.ForgetPasswordResponseModel;
import com.cytevik.customer.models.login.CheckUserNameResponse;
import com.cytevik.renewal.R;

/**
 * Password reset: the user name is checked first, then the reset is requested and the server's
 * answer shown.
 */
public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordContract.View {

    @BindView(R.id.forgot_password_user_name)
    EditText userName;
    @BindView(R.id.forgot_password_send)
    Button sendButton;
    @BindView(R.id.forgot_password_message)
    TextView message;
    private ForgotPasswordContract.Presenter presenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        unbinder = ButterKnife.bind(this);
        // The presenter is not kept from this call; the field is filled through setPresenter, and
        // both the click listener and onDestroy depend on it.
        new ForgotPasswordPresenter(this);
        // When the login screen passed no name, the field is left empty.
        userName.setText(getIntent().getStringExtra(LoginActivity.EXTRA_USER_NAME));
        sendButton.setOnClickListener(v -> presenter.checkUserName(LoginActivity.text(userName)));
    }

    @Override
    public void onUserNameChecked(CheckUserNameResponse response) {
        if (!response.isExists()) {
            message.setText(R.string.forgot_password_unknown_user);
            return;
        }
        ForgetPasswordReqModel request = new ForgetPasswordReqModel();
        // The user name is read from the field again rather than taken from the check's response.
        request.setUserName(LoginActivity.text(userName));
        presenter.forgotPassword(request);
    }

    @Override
    public void onForgotPasswordSuccess(ForgetPasswordResponseModel response) {
        message.setText(response.getMessage());
    }

    @Override
    public void showError(String error) {
        message.setText(error);
    }

    @Override
    public void setPresenter(ForgotPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Detached before the views are unbound and before the base class's teardown.
        presenter.detach();
        unbinder.unbind();
        super.onDestroy();
    }
}
