/*
 * Fetches the loyalty summary for a LoyaltyView and shows progress while the request runs. The
 * request runs on the IO scheduler and its result is delivered on the main thread. On failure the
 * error is only logged and progress hidden; the view is not told of the error. The presenter
 * registers itself with the view at construction and tracks its subscription so unsubscribe can
 * cancel it.
 */
package com.cytevik.customer.screen.account;

import android.util.Log;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.LoyaltyProgSummaryResponse;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoyaltyPresenter implements LoyaltyContract.LoyaltyPresenterContract {
    public static final String TAG = "LoyaltyPresenter";
    private final LoyaltyContract.LoyaltyView view;
    private CompositeSubscription subscriptions;

    public LoyaltyPresenter(LoyaltyContract.LoyaltyView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
        view.setPresenter(this);
    }

    @Override
    public void loadLoyaltySummary() {
        view.showProgress(true);
        Subscription subscription = ApiManager.getInstance().getLoyaltySummary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LoyaltyProgSummaryResponse>() {
                    @Override
                    protected void onSuccess(LoyaltyProgSummaryResponse resp) {
                        // The summary is shown before progress is hidden.
                        view.showLoyaltySummary(resp);
                        view.showProgress(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void unsubscribe() {
        // Once unsubscribed, the RxJava 1 composite cancels any subscription added later, so a
        // later loadLoyaltySummary shows progress but never delivers a result.
        subscriptions.unsubscribe();
    }
}
