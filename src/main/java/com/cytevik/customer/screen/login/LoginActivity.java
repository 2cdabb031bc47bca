/*
 * Signs a user in with name and password through the presenter, and finishes only after the
 * auto-pay details have been fetched. onLoginSuccess stores the session with saveSession and asks
 * for the auto-pay details; onAutoPayDetails stores them and calls onSignedIn. The code sign-in
 * screen also ends in onSignedIn when it returns RESULT_OK. A registration only fills the user
 * name back in and shows a message. The forgot-password button opens ForgotPasswordActivity with
 * the typed name.
 */
package com.cytevik.customer.screen.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.events.LoginSuccessEvent;
import com.cytevik.customer.models.ForgetPasswordResponseModel;
import com.cytevik.customer.models.login.LoginReqModel;
import com.cytevik.customer.models.login.LoginResponseModel;
import com.cytevik.customer.models.payment.AutoPayGetResponse;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.customer.utils.TimeZoneMapper;
import com.cytevik.renewal.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign in with user name and password; from here also the code sign-in, the password reset and the
 * registration. A sign-in stores the session as the splash screen does, posts LoginSuccessEvent and
 * returns RESULT_OK.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    /**
     * Intent extra key shared with ForgotPasswordActivity for passing the name in, and read back
     * from the registration screen's result.
     */
    static final String EXTRA_USER_NAME = "user_name";
    /**
     * Request codes told apart in onActivityResult.
     */
    private static final int REQUEST_OTP = 1;
    private static final int REQUEST_REGISTER = 2;

    @BindView(R.id.login_user_name)
    EditText userName;
    @BindView(R.id.login_password)
    EditText password;
    @BindView(R.id.login_button)
    Button loginButton;
    @BindView(R.id.login_forgot_password)
    Button forgotPasswordButton;
    @BindView(R.id.login_with_code)
    Button otpButton;
    @BindView(R.id.login_register)
    Button registerButton;
    @BindView(R.id.login_message)
    TextView message;
    private LoginContract.Presenter presenter;
    private Unbinder unbinder;

    /**
     * Stores a signed-in session as SplashActivity.handleLoginSuccess does, so the next start
     * refreshes it.
     */
    static void saveSession(LoginResponseModel loginResponse) {
        Preferences.putString("login_time", AppUtils.getCurrentTime() + "");
        Preferences.putString("login_response", new Gson().toJson(loginResponse));
        Preferences.putString("access_token", loginResponse.getAccessToken());
        Preferences.putString("user_id", loginResponse.getUserId());
        // The time zone id must parse as an integer, or Integer.valueOf throws before anything
        // after this line is stored; the mapped id is saved, then the date cache is cleared.
        Preferences.putString("time_zone", TimeZoneMapper.getTimeZoneId(Integer.valueOf(loginResponse.getTimeZoneId())));
        DateUtils.clearCache();
        // The header value is the token type, a space, then the token: type "Bearer" and token
        // "abc" give "Bearer abc".
        AppSession.setAuthorization(loginResponse.getTokenType() + " " + loginResponse.getAccessToken());
        SessionManager.getInstance().saveLoginResponse(loginResponse);
        SessionManager.getInstance().setUserId(loginResponse.getUserId());
        // The logged-in flag is written last, after every other session value.
        Preferences.putBoolean("is_loggedin", true);
    }

    static String text(EditText field) {
        // Trims spaces at both ends; ForgotPasswordActivity uses it too.
        return field.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        unbinder = ButterKnife.bind(this);
        new LoginPresenter(this);
        loginButton.setOnClickListener(v -> login());
        forgotPasswordButton.setOnClickListener(v -> startActivity(new Intent(this, ForgotPasswordActivity.class)
                .putExtra(EXTRA_USER_NAME, text(userName))));
        otpButton.setOnClickListener(v -> startActivityForResult(new Intent(this, OtpActivity.class), REQUEST_OTP));
        registerButton.setOnClickListener(v -> startActivityForResult(new Intent(this, RegisterGuestActivity.class), REQUEST_REGISTER));
    }

    private void login() {
        // The user name is checked trimmed but the password as typed, so a password of spaces
        // passes and is sent unchanged.
        if (TextUtils.isEmpty(text(userName)) || TextUtils.isEmpty(password.getText())) {
            message.setText(R.string.login_fields_required);
            return;
        }
        // Clears any earlier error before the request goes out.
        message.setText("");
        LoginReqModel request = new LoginReqModel();
        request.setGrantType("password");
        request.setUsername(text(userName));
        request.setPassword(password.getText().toString());
        request.setClientId(AppSession.clientId);
        request.setAppId(getString(R.string.appId));
        request.setAppSecret(AppSession.clientSecret);
        presenter.login(request);
    }

    private void onSignedIn() {
        EventBus.getDefault().post(new LoginSuccessEvent());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoginSuccess(LoginResponseModel response) {
        saveSession(response);
        // Sign-in is not complete yet; the screen only closes after the auto-pay details arrive.
        presenter.fetchAutoPayDetails(text(userName));
    }

    @Override
    public void onAutoPayDetails(AutoPayGetResponse response) {
        SessionManager.getInstance().setAutoPayResponse(response);
        onSignedIn();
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
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out, leaves this screen as it
        // was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_OTP) {
            // No session is saved here; onSignedIn only posts the event and closes.
            onSignedIn();
        } else if (requestCode == REQUEST_REGISTER) {
            // Only the name is filled in; the user still signs in with a password.
            userName.setText(data.getStringExtra(EXTRA_USER_NAME));
            message.setText(R.string.login_registered);
        }
    }

    @Override
    protected void onDestroy() {
        // Detached before unbinding, while the view fields are still set.
        presenter.detach();
        unbinder.unbind();
        super.onDestroy();
    }
}
