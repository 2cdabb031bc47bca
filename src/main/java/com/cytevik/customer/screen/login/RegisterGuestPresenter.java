/*
 * Sends one guest-registration request and reports success to the view with the response, or
 * failure without it. The request runs on the io scheduler with callbacks on the Android main
 * thread, and its subscription is held in a CompositeSubscription that detach unsubscribes.
 */
package com.cytevik.customer.screen.login;

import android.util.Log;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.login.RegisterGuestRequest;
import com.cytevik.customer.models.login.RegisterGuestResponse;
import com.cytevik.customer.utils.AppSession;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RegisterGuestPresenter implements RegisterGuestContract.Presenter {

    public static final String TAG = "RegisterGuestPresenter";
    private final RegisterGuestContract.View view;
    private CompositeSubscription subscriptions;

    public RegisterGuestPresenter(RegisterGuestContract.View view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        // The fields are assigned first, so a callback from setPresenter finds subscriptions
        // ready.
        view.setPresenter(this);
    }

    @Override
    public void detach() {
        subscriptions.unsubscribe();
    }

    @Override
    public void registerGuest(RegisterGuestRequest request) {
        view.showProgress(true);
        AppSession.trace(AppSession.API_CALL);
        Subscription subscription = ApiManager.getInstance()
                .registerGuest(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        handleSuccess((RegisterGuestResponse) response);
                    }

                    protected void handleSuccess(RegisterGuestResponse response) {

                        // Unlike the login presenters, this one hides progress before the view is
                        // notified, so a view that opens a new screen in onRegisterSuccess does so
                        // with the indicator already cleared.
                        view.showProgress(false);
                        view.onRegisterSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        view.showProgress(false);
                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        // The error is logged but not passed to the view.
                        view.onRegisterFailed();
                    }
                });
        subscriptions.add(subscription);
    }
}
