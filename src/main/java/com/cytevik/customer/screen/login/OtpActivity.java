/*
 * Two steps drive the screen: Send builds a SendOtpReq from the user-name field, and Verify builds
 * a VerifyOtpRequest from the user name and the typed code. Each request goes to the presenter,
 * whose answers arrive through the OtpContract.View callbacks. A verified answer with a login
 * stores the session through LoginActivity.saveSession and then asks for the catalog. Only
 * onCatalogLoaded sets the result and closes the screen, and onDestroy detaches the presenter
 * before the views are unbound.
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
import com.cytevik.customer.models.orgcatalog.OrganisationCatalogResModel;
import com.cytevik.customer.models.otp.SendOtpReq;
import com.cytevik.customer.models.otp.SendOtpResponse;
import com.cytevik.customer.models.otp.VerifyOtpRequest;
import com.cytevik.customer.models.otp.VerifyOtpResponse;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

/**
 * Sign in with a one-time code: the code is sent for the user name, the right code signs in (the
 * session stored as LoginActivity does), the catalog is reloaded and RESULT_OK goes back.
 */
public class OtpActivity extends BaseActivity implements OtpContract.View {

    @BindView(R.id.otp_user_name)
    EditText userName;
    @BindView(R.id.otp_send)
    Button sendButton;
    @BindView(R.id.otp_code)
    EditText code;
    @BindView(R.id.otp_verify)
    Button verifyButton;
    @BindView(R.id.otp_message)
    TextView message;
    private OtpContract.Presenter presenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        unbinder = ButterKnife.bind(this);
        // The object is not kept here; the click handlers reach it through the presenter field,
        // which only setPresenter assigns.
        new OtpPresenter(this);
        sendButton.setOnClickListener(v -> {
            SendOtpReq request = new SendOtpReq();
            request.setUserName(LoginActivity.text(userName));
            presenter.sendOtp(request);
        });
        verifyButton.setOnClickListener(v -> {
            VerifyOtpRequest request = new VerifyOtpRequest();
            request.setUserName(LoginActivity.text(userName));
            request.setOtp(LoginActivity.text(code));
            presenter.verifyOtp(request);
        });
    }

    @Override
    public void onOtpSent(SendOtpResponse response) {
        message.setText(response.getMessage());
    }

    @Override
    public void onOtpVerified(VerifyOtpResponse response) {
        // A verification that returns no login shows a no-account message and leaves the screen
        // open, with no session stored.
        if (response.getLogin() == null) {
            message.setText(R.string.otp_no_account);
            return;
        }
        LoginActivity.saveSession(response.getLogin());
        presenter.fetchCatalog();
    }

    @Override
    public void onOtpFailed() {
        message.setText(R.string.otp_failed);
    }

    @Override
    public void onCatalogLoaded(OrganisationCatalogResModel response) {
        SessionManager.getInstance().saveOrganisationCatalog(response);
        // RESULT_OK is set only after the catalog is saved, so a caller that sees it has both the
        // session and the catalog stored.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPresenter(OtpContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Detach runs first, while the bound views still exist; once unbind runs, message and the
        // other view fields are null.
        presenter.detach();
        unbinder.unbind();
        super.onDestroy();
    }
}
