/*
 * Runs the launch requests for the splash screen: the app update check, the organisation catalog,
 * the token refresh and the center settings. Each request runs on the IO scheduler, delivers on
 * the main thread and reports to the view, which decides the next step by calling the next method
 * here. Session data from a refresh, and the catalog's default center, are written to Preferences,
 * AppSession and SessionManager. Every subscription is kept in one CompositeSubscription so
 * onDestroy can cancel all of them.
 */
package com.cytevik.customer.screen.splash;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.AppUpdateRespose;
import com.cytevik.customer.models.enums.DeviceType;
import com.cytevik.customer.models.enums.OsTypes;
import com.cytevik.customer.models.login.LoginResponseModel;
import com.cytevik.customer.models.orgcatalog.OrganisationCatalogResModel;
import com.cytevik.customer.models.setting.GetCenterSettingResponse;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.CmaApplication;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Splash presenter implementing the SplashPresenter
 */

public class SplashPresenterImpl implements SplashContract.SplashPresenter {

    public final static String TAG = "SplashPresenterImpl";
    private final SplashContract.SplashView view;
    /**
     * Collects every request's subscription so onDestroy can cancel the ones still running.
     */
    private CompositeSubscription subscriptions;

    public SplashPresenterImpl(SplashContract.SplashView splashView) {
        this.view = splashView;
        subscriptions = new CompositeSubscription();
        // The view is given this presenter while the constructor is still running.
        this.view.setPresenter(this);
    }

    @Override
    public void onDestroy() {
        // After this, CompositeSubscription also unsubscribes anything added later, so a request
        // started after destroy never delivers.
        subscriptions.unsubscribe();
    }

    @Override
    public void refreshSession() {

        // The stored access token is sent as the refresh token; an empty or missing value skips
        // the request and reports no session right away, without showing progress.
        String mRefreshToken = Preferences.getString("access_token", "");
        String clientId = AppSession.clientId;
        String clientSecret = AppSession.clientSecret;
        String appScope = AppSession.appScope;

        if (!TextUtils.isEmpty(mRefreshToken)) {

            view.showProgress(true);
            // Sent as a refresh_token grant with the client id, secret and scope read from
            // AppSession at call time.
            Subscription mSubscription = ApiManager.getInstance().refreshToken(

                    "refresh_token", mRefreshToken, clientId, clientSecret, appScope
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber() {
                        @Override
                        protected void onFailure(Throwable e) {
                            Log.e(TAG, "cancelReservation failure: " + e.getLocalizedMessage());
                            // Any refresh failure lets the user continue without a session: the
                            // stored one is dropped, so home opens as a guest with Sign in.
                            Preferences.putString("access_token", "");
                            // Clearing these four values means the next launch finds an empty
                            // token and takes the guest path without a request.
                            Preferences.putString("login_response", "");
                            Preferences.putString("user_id", "");
                            Preferences.putBoolean("is_loggedin", false);
                            view.onNoSession();
                            view.showProgress(false);
                        }

                        @Override
                        protected void onSuccess(Object response) {
                            onRefreshSuccess((LoginResponseModel) response);
                        }

                        // This result arrives after the catalog step has stored the formatted
                        // default center, so the login's center id and name replace it in
                        // SessionManager.
                        protected void onRefreshSuccess(LoginResponseModel loginResponse) {
                            Log.i(TAG, " Refreshtoken onSuccess new call");
                            Preferences.putString("login_time", AppUtils.getCurrentTime() + "");
                            Gson gson = new Gson();
                            Preferences.putString("login_response", gson.toJson(loginResponse));
                            AppSession.authorization = loginResponse.getTokenType() + " " + loginResponse.getAccessToken();
                            Preferences.putString("access_token", loginResponse.getAccessToken());
                            SessionManager.getInstance().saveLoginResponse(loginResponse);
                            SessionManager.getInstance().setCenterId(loginResponse.getCenterId());
                            SessionManager.getInstance().setCenterName(loginResponse.getCenterName());
                            // The view is told before the session cache is written, so the center
                            // settings request it starts is already under way when
                            // cacheSessionData runs.
                            view.onLoginResponse(loginResponse);
                            AppUtils.cacheSessionData();
                        }
                    });
            subscriptions.add(mSubscription);
        } else {
            view.onNoSession();
        }
    }

    @Override
    public void checkAppUpdate() {
        // Progress is shown here and hidden on failure; after a successful check, later steps hide
        // it.
        view.showProgress(true);
        // Sends the device type, app version, device model, OS type and the app's package name.
        Subscription subscription = ApiManager.getInstance().checkAppUpdate(
                DeviceType.PHONE.getValue(), AppUtils.getAppVersion(CmaApplication.getInstance()), AppUtils.getDeviceModel(),
                OsTypes.ANDROID.getValue(), "com.cytevik.renewal")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "failure: checkAppUpdateCall " + e.getLocalizedMessage());
                        // The view treats this as a reason to continue as a guest, so neither the
                        // catalog nor the session refresh runs.
                        view.onErrorMessage(e.getLocalizedMessage());
                        view.showProgress(false);

                    }

                    @Override
                    protected void onSuccess(Object response) {
                        onAppUpdateSuccess((AppUpdateRespose) response);
                    }

                    protected void onAppUpdateSuccess(AppUpdateRespose appUpdateRespose) {
                        // Only a response with a non-null force-update flag is stored and passed
                        // to the view; otherwise the view is not called.
                        if (appUpdateRespose != null && appUpdateRespose.getAppForceUpdate() != null) {
                            SessionManager.getInstance().saveAppUpdate(appUpdateRespose);
                            // Keeps the flag and message in Preferences as well as in
                            // SessionManager.
                            Preferences.putBoolean("app_force_update", appUpdateRespose.getAppForceUpdate());
                            Preferences.putString("appupdateMessage", appUpdateRespose.getAppUpdateMessage());
                            view.onAppUpdateChecked(appUpdateRespose);
                        }
                        Log.i(TAG, "onSuccess checkAppUpdateCall new call: " + new Gson().toJson(appUpdateRespose));
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void fetchOrganisationCatalog() {
        // The catalog is requested under AppSession.clientAuthorization, not a user token.
        AppSession.setAuthorization(AppSession.clientAuthorization);
        Subscription subscription = ApiManager.getInstance().getOrganisationCatalog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onFailure(Throwable e) {
                        // A failed catalog request is reported as an expired session, and the view
                        // continues as a guest without trying a refresh.
                        view.onSessionExpired();
                        Log.e(TAG, "failure: getCatalogueCall " + e.getLocalizedMessage());
                    }

                    @Override
                    protected void onSuccess(Object response) {
                        onCatalogSuccess((OrganisationCatalogResModel) response);
                    }

                    protected void onCatalogSuccess(OrganisationCatalogResModel organisationCatalog) {
                        // The view is told first, and then the default center and catalog are
                        // stored. The view writes the same default_center_id and catalog itself.
                        // Only the presenter stores the formatted center id. A catalog without an
                        // organization has no default center to store.
                        view.onOrganisationCatalogLoaded(organisationCatalog);
                        if (organisationCatalog.getOrganization() != null) {
                            Preferences.putString("default_center_id",
                                    organisationCatalog.getOrganization().getDefaultCenterId());
                            // The center id is stored after formatting by AppUtils, while
                            // Preferences keeps the raw default center id.
                            SessionManager.getInstance().setCenterId(AppUtils.formatCenterId(organisationCatalog.getOrganization().getDefaultCenterId()));
                        }
                        SessionManager.getInstance().saveOrganisationCatalog(organisationCatalog);
                        Log.i(TAG, "onSuccess getCatalogueCall new call: " + new Gson().toJson(organisationCatalog));
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void fetchCenterSettings(String centerId) {
        // On failure the view goes on without center settings, as after a sign in, so the
        // refreshed session still opens home.
        view.showProgress(true);
        Subscription subscription = ApiManager.getInstance().getCenterSettings(centerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        // A failed request sends null settings, so the view still completes the
                        // login and opens home.
                        view.onCenterSettingLoaded(null);
                        view.showProgress(false);
                    }

                    @Override
                    protected void onSuccess(Object response) {
                        onCenterSettingSuccess((GetCenterSettingResponse) response);
                    }

                    protected void onCenterSettingSuccess(GetCenterSettingResponse centerSettingResponse) {
                        view.onCenterSettingLoaded(centerSettingResponse);
                        // Progress is hidden after the view has handled the result, which may
                        // already have finished the activity.
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }
}
