/*
 * Runs the login screen's login, password-reset and auto-pay lookup requests and routes each
 * result to its view. Every request runs on the io scheduler with callbacks on the Android main
 * thread. Each subscription goes into one CompositeSubscription, which detach unsubscribes. A
 * successful login also stores the centre id and name in SessionManager and the user id in
 * Preferences, then calls AppUtils.onLogin, so later screens read session state written here.
 * Progress is shown before each request and hidden in both the success and the failure callback.
 */
package com.cytevik.customer.screen.login;

import android.util.Log;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.ForgetPasswordReqModel;
import com.cytevik.customer.models.ForgetPasswordResponseModel;
import com.cytevik.customer.models.login.LoginReqModel;
import com.cytevik.customer.models.login.LoginResponseModel;
import com.cytevik.customer.models.payment.AutoPayGetResponse;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LoginContract.Presenter {
    public static final String TAG = "LoginPresenter";
    private final LoginContract.View view;
    private CompositeSubscription subscriptions;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        // The fields are assigned first, so a view that calls into the presenter from setPresenter
        // already has subscriptions.
        view.setPresenter(this);
    }

    @Override
    public void detach() {
        // RxJava's CompositeSubscription unsubscribes anything added after this at once, so a
        // request started after detach never delivers a result.
        subscriptions.unsubscribe();
    }

    @Override
    public void login(LoginReqModel request) {
        view.showProgress(true);
        AppSession.trace(AppSession.API_CALL);
        // The request fields are passed one by one, followed by the fixed arguments 1 and true,
        // which are the same on every login.
        Subscription subscription = ApiManager.getInstance()
                .login(request.getGrantType(), request.getUsername(), request.getPassword(),
                        request.getClientId(), request.getAppId(), request.getAppSecret(), 1,true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        handleSuccess((LoginResponseModel) response);
                    }

                    protected void handleSuccess(LoginResponseModel response) {
                        // The view hears of success before the session values below are written,
                        // so anything it reads from SessionManager or Preferences synchronously
                        // inside onLoginSuccess still holds the earlier values.
                        view.onLoginSuccess(response);
                        SessionManager.getInstance().setCenterId(response.getCenterId());
                        SessionManager.getInstance().setCenterName(response.getCenterName());
                        Preferences.putString("user_id", response.getUserId());
                        // AppUtils.onLogin is called only after the centre and user id above have
                        // been stored.
                        AppUtils.onLogin();
                        view.showProgress(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        view.showError(e.getLocalizedMessage());
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void forgotPassword(ForgetPasswordReqModel forgotPasswordRequest) {
        view.showProgress(true);
        AppSession.trace(AppSession.API_CALL);
        Subscription subscription = ApiManager.getInstance()
                .forgotPassword(forgotPasswordRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        handleSuccess((ForgetPasswordResponseModel) response);
                    }

                    protected void handleSuccess(ForgetPasswordResponseModel response) {
                        view.onForgotPasswordSuccess(response);
                        view.showProgress(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        // A reset failure shows getMessage, while a login failure shows the
                        // localized message.
                        view.showError(e.getMessage());
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void fetchAutoPayDetails(String userName) {
        // Unlike the other two requests, this one records no API_CALL trace.
        view.showProgress(true);
        Subscription subscription = ApiManager.getInstance()
                .fetchAutoPayDetails(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        handleSuccess((AutoPayGetResponse) response);
                    }

                    protected void handleSuccess(AutoPayGetResponse response) {

                        view.onAutoPayDetails(response);
                        view.showProgress(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        // A failure still reaches the view through onAutoPayDetails, with null, so
                        // the view must accept a null response. The error it is shown is an empty
                        // string.
                        view.onAutoPayDetails(null);
                        view.showError("");
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }
}
