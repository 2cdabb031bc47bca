/*
 * Drives the one-time-password step: it requests an OTP, verifies the code the user enters and
 * loads the organisation catalog, passing each result to its view. Each request runs on the io
 * scheduler with callbacks on the Android main thread. Its subscription joins a single
 * CompositeSubscription that detach unsubscribes. Both OTP calls report any failure through the
 * same onOtpFailed callback, without passing the error. The catalog call also writes the
 * organisation's default centre id to Preferences and SessionManager, which is shared state other
 * screens can read.
 */
package com.cytevik.customer.screen.login;

import android.util.Log;

import com.google.gson.Gson;
import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.orgcatalog.OrganisationCatalogResModel;
import com.cytevik.customer.models.otp.SendOtpReq;
import com.cytevik.customer.models.otp.SendOtpResponse;
import com.cytevik.customer.models.otp.VerifyOtpRequest;
import com.cytevik.customer.models.otp.VerifyOtpResponse;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OtpPresenter implements OtpContract.Presenter {
    public static final String TAG = "OtpPresenter";
    private final OtpContract.View view;
    private CompositeSubscription subscriptions;

    public OtpPresenter(OtpContract.View view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        // The fields are set first, so the view may call back into the presenter from
        // setPresenter.
        view.setPresenter(this);
    }

    @Override
    public void detach() {
        // CompositeSubscription unsubscribes at once any subscription added after this.
        subscriptions.unsubscribe();
    }


    @Override
    public void sendOtp(SendOtpReq req) {

        AppSession.trace(AppSession.API_CALL);
        view.showProgress(true);
        Subscription subscription = ApiManager.getInstance()
                .sendOtp(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        // The Object response is cast here, so a response of any other type throws
                        // ClassCastException.
                        handleSuccess((SendOtpResponse) response);
                    }

                    protected void handleSuccess(SendOtpResponse response) {
                        view.onOtpSent(response);
                        view.showProgress(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        // The exception is only logged, and the view gets no message.
                        view.onOtpFailed();
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void verifyOtp(VerifyOtpRequest verifyOtpRequest) {

        view.showProgress(true);
        AppSession.trace(AppSession.API_CALL);
        Subscription subscription = ApiManager.getInstance()
                .verifyOtp(verifyOtpRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        handleSuccess((VerifyOtpResponse) response);
                    }

                    protected void handleSuccess(VerifyOtpResponse response) {
                        // Progress is hidden only after the view has handled the verified
                        // response.
                        view.onOtpVerified(response);
                        view.showProgress(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        view.onOtpFailed();
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void fetchCatalog() {
        AppSession.trace(AppSession.API_CALL);
        // This call never changes the progress indicator. Its subscription is kept in
        // subscriptions, so detach cancels it.
        Subscription subscription = ApiManager.getInstance()
                .getOrganisationCatalog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        handleSuccess((OrganisationCatalogResModel) response);
                    }

                    protected void handleSuccess(OrganisationCatalogResModel response) {

                        // A response with no organization has no default centre to store. The
                        // default centre id is stored in Preferences and SessionManager before
                        // onCatalogLoaded runs, so both already hold it when the view is told.
                        if (response.getOrganization() != null) {
                            // Preferences gets the raw id, while SessionManager gets it after
                            // AppUtils.formatCenterId, so the two stores may hold different forms
                            // of the same id.
                            Preferences.putString("default_center_id", response.getOrganization().getDefaultCenterId());
                            SessionManager.getInstance().setCenterId(AppUtils.formatCenterId(response.getOrganization().getDefaultCenterId()));
                        }
                        view.onCatalogLoaded(response);
                        // The whole response is serialised with Gson only for this info log, after
                        // the view has already handled it.
                        Log.i(TAG, "onSuccess getCatalogueCall new call: " + new Gson().toJson(response));
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                        // A catalog failure is only logged. The view gets no callback and no
                        // default centre is stored.
                        Log.e(TAG, "failure: getCatalogueCall " + e.getLocalizedMessage());
                    }
                });
        subscriptions.add(subscription);
    }
}
