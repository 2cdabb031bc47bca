/*
 * Runs the launch sequence as the view half of a presenter pair: an app update check, then catalog
 * settings, then the organisation catalog, then a token refresh, then center settings, ending in
 * the update screen or a home screen. Each presenter request answers through one of the SplashView
 * callbacks here, and each callback starts the next step. A failed update check, catalog request
 * or token refresh, or an empty stored token, falls back to proceedToHome, which opens home
 * without a user session. A refreshed session is written to Preferences, AppSession and
 * SessionManager before home opens.
 */
package com.cytevik.customer.screen.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.newrelic.agent.android.NewRelic;
import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.models.AppUpdateRespose;
import com.cytevik.customer.models.ConfigurationModel;
import com.cytevik.customer.models.OrganizationCatalogSettingsResponse;
import com.cytevik.customer.models.login.LoginResponseModel;
import com.cytevik.customer.models.orgcatalog.OrganisationCatalogResModel;
import com.cytevik.customer.models.orgcatalog.Organization;
import com.cytevik.customer.models.setting.GetCenterSettingResponse;
import com.cytevik.customer.screen.common.ConfigDialogAdapter;
import com.cytevik.customer.screen.common.ConfigurationDialogFragment;
import com.cytevik.customer.screen.customerhome.CustomerHomeActivity;
import com.cytevik.customer.screen.home.HomeActivity;
import com.cytevik.customer.screen.update.UpdateAppActivity;
import com.cytevik.customer.services.CmaBeaconServices;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.customer.utils.AppUpdateChecker;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.CmaApplication;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.customer.utils.FeatureFlags;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.customer.utils.TimeZoneMapper;
import com.cytevik.renewal.R;

/**
 * Serves as the presenter's view and as the listener for the server configuration dialog opened
 * from the logo.
 */
public class SplashActivity extends BaseActivity implements SplashContract.SplashView, ConfigDialogAdapter.OnConfigClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before setContentView and bind have
     * run.
     */
    @BindView(R.id.splash_logo)
    ImageView ivSplashLogo;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    private SplashContract.SplashPresenter presenter;
    private Handler handler = new Handler();
    /**
     * Holds the refreshed login from onLoginResponse until onCenterSettingLoaded passes it to
     * handleLoginSuccess.
     */
    private LoginResponseModel loginResponse;

    /**
     * Tags NewRelic and the analytics tracker with the organization and app identity. logged_in is
     * read from Preferences when the catalog arrives, so it holds the stored value from before the
     * refresh started in onOrganisationCatalogLoaded has answered. Any exception is printed and
     * dropped so a tagging problem never stops the launch.
     */
    private static void setAnalyticsAttributes(Organization organization) {
        try {
            NewRelic.setAttribute("organization_name", organization.getName());
            NewRelic.setAttribute("account_name", CmaApplication.getInstance().getString(R.string.account_name));
            NewRelic.setAttribute("logged_in", Preferences.getBoolean("is_loggedin", false));
            NewRelic.setAttribute("app_name", CmaApplication.getInstance().getString(R.string.appId));
            Tracker tracker = CmaApplication.getInstance().getTracker();
            tracker.set("account_name", CmaApplication.getInstance().getString(R.string.account_name));
            tracker.set("app_name", CmaApplication.getInstance().getString(R.string.appId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        ButterKnife.bind(this);
        // A long press on the logo opens the configuration dialog under the tag "config_dialog",
        // which onClose uses to find it again.
        ivSplashLogo.setOnLongClickListener(v -> {
            new ConfigurationDialogFragment().show(getSupportFragmentManager(), "config_dialog");
            return true;
        });
        // The presenter keeps a reference to this activity and sends every result back through the
        // SplashView callbacks.
        presenter = new SplashPresenterImpl(this);

        // A failed initialization is printed and ignored, and the update check still starts.
        try {
            AppSession.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the whole chain; every later step is driven by the presenter's callbacks.
        presenter.checkAppUpdate();
        Log.i("GCM", "GCM Registration Token: " + Preferences.getString("device_token", ""));
    }

    /**
     * Runs only after the center settings request has ended, with null settings when it failed.
     * The header is token type, a space, then the access token, so "Bearer" and "abc" give
     * "Bearer abc".
     */
    private void handleLoginSuccess(LoginResponseModel loginResponse) {
        Preferences.putString("login_time", AppUtils.getCurrentTime() + "");
        Gson gson = new Gson();
        Preferences.putString("login_response", gson.toJson(loginResponse));
        AppSession.authorization = loginResponse.getTokenType() + " " + loginResponse.getAccessToken();
        Preferences.putString("access_token", loginResponse.getAccessToken());
        Preferences.putString("user_id", loginResponse.getUserId());
        // The user's time zone is stored as the id TimeZoneMapper returns for the login's time
        // zone value, and the date cache is cleared only after it is written.
        Preferences.putString("time_zone", TimeZoneMapper.getTimeZoneId(Integer.valueOf(loginResponse.getTimeZoneId())));
        DateUtils.clearCache();
        AppSession.setAuthorization(AppSession.authorization);
        SessionManager.getInstance().saveLoginResponse(loginResponse);
        SessionManager.getInstance().setUserId(loginResponse.getUserId());
        // Marks the user as signed in; a later refresh failure in the presenter resets this to
        // false.
        Preferences.putBoolean("is_loggedin", true);

        Preferences.getString("login_response", null);
        AppSession.authorization = loginResponse.getTokenType() + " " + loginResponse.getAccessToken();
        startBeaconService();
        // Unlike openHome and openCustomerHome, this start sets no task flags and relies on finish
        // to drop the splash screen.
        startActivity(new Intent(this, FeatureFlags.customerHomeEnabled
                ? CustomerHomeActivity.class : HomeActivity.class));
        showProgress(false);
        finish();

    }

    /**
     * Entry without a user session. Marks the app launched and switches authorization to
     * AppSession.clientAuthorization in place of a user token.
     */
    private void proceedToHome() {
        SessionManager.getInstance().setAppLaunched(true);
        AppSession.setAuthorization(AppSession.clientAuthorization);
        // The beacon service starts on the guest path too, with the same launch extras.
        startBeaconService();
        if (FeatureFlags.customerHomeEnabled) {
            openCustomerHome();
        } else {
            openHome();
        }
    }

    /**
     * The check-in reminder service, with the location notification the launch intent may carry
     * (notification_content, notification_latitude, notification_longitude, notification_direction).
     */
    private void startBeaconService() {
        // putExtras copies every extra of the launching intent, not only the notification ones.
        startService(new Intent(this, CmaBeaconServices.class).putExtras(getIntent()));
    }

    private void openCustomerHome() {
        Intent i = new Intent(this, CustomerHomeActivity.class);
        // CLEAR_TASK with NEW_TASK empties the current task, so Back from home cannot return to
        // the splash screen.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    private void openHome() {
        Intent i = new Intent(this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    @Override
    public void onLoginResponse(LoginResponseModel response) {
        // A refreshed login moves on to center settings and opens home only once they arrive or
        // fail; a null login goes straight to the guest path.
        if (response != null) {
            ApiManager.setSessionKey(null);
            loginResponse = response;
            // The center id comes from the login itself, not from the catalog's default center.
            presenter.fetchCenterSettings(response.getCenterId());
        } else {
            proceedToHome();
            showProgress(false);
        }
    }

    @Override
    public void onConfigSelected(ConfigurationModel config, int position) {
        // The chosen server name is stored before AppSession.initialize and ApiManager.reset run,
        // so both run after the new selection is in Preferences.
        Preferences.putString("server_config_name", config.getName());
        AppSession.initialize(this);
        ApiManager.reset();
        onClose();
    }

    /**
     * Finds the dialog by the same "config_dialog" tag it was shown with in onCreate and dismisses
     * it.
     */
    @Override
    public void onClose() {
        ((ConfigurationDialogFragment) getSupportFragmentManager().findFragmentByTag("config_dialog")).dismiss();
    }

    @Override
    public void onNoSession() {
        // No stored token, or a refresh that failed, continues as a guest.
        proceedToHome();
    }


    @Override
    public void onAppUpdateChecked(AppUpdateRespose appUpdateRespose) {
        // Only an explicit true force-update flag opens the update screen; false or a missing flag
        // continues to the catalog settings.
        if (appUpdateRespose != null && appUpdateRespose.getAppForceUpdate() != null &&
                appUpdateRespose.getAppForceUpdate()) {
            openUpdateApp();
        } else {
            // Load the catalog settings first, then continue with the organisation catalog
            AppUpdateChecker.loadCatalogSettings(-1, settingsResponse -> onCatalogSettingsLoaded(settingsResponse));
        }
    }

    /**
     * The loaded settings are not read here; their arrival only triggers the organisation catalog
     * request.
     */
    private void onCatalogSettingsLoaded(OrganizationCatalogSettingsResponse settingsResponse) {
        presenter.fetchOrganisationCatalog();
    }

    private void openUpdateApp() {
        // finish removes the splash screen, so leaving the update screen does not come back here.
        startActivity(new Intent(this, UpdateAppActivity.class));
        finish();
    }

    @Override
    public void onErrorMessage(String message) {
        // A failed update check skips the catalog and the session refresh and opens home as a
        // guest.
        proceedToHome();
    }

    @Override
    public void onOrganisationCatalogLoaded(OrganisationCatalogResModel organisationCatalog) {

        // A catalog without an organization keeps the previously stored default_center_id.
        if (organisationCatalog.getOrganization() != null) {
            Preferences.putString("default_center_id", organisationCatalog.getOrganization().getDefaultCenterId());
        }
        SessionManager.getInstance().saveOrganisationCatalog(organisationCatalog);
        Log.i("org setting", "onSuccess getCatalogueCall new call: " + new Gson().toJson(organisationCatalog));
        // The refresh is started before the presenter's own catalog handling finishes; its result
        // arrives later on the main thread.
        presenter.refreshSession();

        if (organisationCatalog.getOrganization() != null) {
            setAnalyticsAttributes(organisationCatalog.getOrganization());
        }
    }

    @Override
    public void onCenterSettingLoaded(GetCenterSettingResponse centerSettingResponse) {
        // A null response, sent when the request fails, is stored as is and login still completes.
        SessionManager.getInstance().setCenterSettings(centerSettingResponse);
        handleLoginSuccess(loginResponse);
    }

    @Override
    public void onSessionExpired() {
        onNoSession();
    }

    @Override
    public void showProgress(boolean show) {
        // INVISIBLE keeps the bar's layout space, so hiding it does not shift the logo.
        progressbar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Left empty because onCreate assigns the presenter from its constructor, which already calls
     * this method.
     */
    @Override
    public void setPresenter(SplashContract.SplashPresenter presenter) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending request, so no callback reaches this activity after it is
        // destroyed.
        presenter.onDestroy();
    }

}
