/*
 * Runs the forgot-password screen's two server calls, a user-name check and a password-reset
 * request, and passes each outcome to its view. Each call shows progress and records an API_CALL
 * trace. The request runs on the io scheduler, and its result is handled on the Android main
 * thread, where the view gets the response or the error text and progress is hidden. Every
 * subscription goes into one CompositeSubscription, so detach cancels any request still running.
 * After detach, RxJava unsubscribes any newly added subscription at once, so the presenter cannot
 * be reused.
 */
package com.cytevik.customer.screen.login;

import android.util.Log;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.ForgetPasswordReqModel;
import com.cytevik.customer.models.ForgetPasswordResponseModel;
import com.cytevik.customer.models.login.CheckUserNameResponse;
import com.cytevik.customer.utils.AppSession;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForgotPasswordPresenter implements ForgotPasswordContract.Presenter {
    public static final String TAG = "ForgotPasswordPresenter";
    private final ForgotPasswordContract.View view;
    /**
     * Holds the subscriptions of both calls, and detach unsubscribes them all together.
     */
    private CompositeSubscription subscriptions;

    public ForgotPasswordPresenter(ForgotPasswordContract.View view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        // The fields are assigned before this call, so a view that calls back into the presenter
        // during setPresenter already finds subscriptions ready.
        view.setPresenter(this);
    }

    @Override
    public void detach() {
        subscriptions.unsubscribe();
    }

    @Override
    public void checkUserName(String userName) {
        AppSession.trace(AppSession.API_CALL);
        view.showProgress(true);
        Subscription subscription = ApiManager.getInstance()
                .checkUserName(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        // The response arrives as Object and is cast here, so a response of any
                        // other type throws ClassCastException.
                        handleSuccess((CheckUserNameResponse) response);
                    }

                    protected void handleSuccess(CheckUserNameResponse response) {
                        view.onUserNameChecked(response);
                        view.showProgress(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        // The user sees the exception's localized message, while the reset call
                        // below shows getMessage.
                        view.showError(e.getLocalizedMessage());
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void forgotPassword(ForgetPasswordReqModel request) {
        view.showProgress(true);
        AppSession.trace(AppSession.API_CALL);
        Subscription subscription = ApiManager.getInstance()
                .forgotPassword(request)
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
                        view.showError(e.getMessage());
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }
}
