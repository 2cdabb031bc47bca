/*
 * Loads centers for the search view and reports the result back to it. fetchCenters shows progress
 * and runs the request on the IO scheduler. Success or failure is delivered on the main thread,
 * where the view either renders the response or just hides progress. Each request's subscription
 * is held in one CompositeSubscription, which onDestroy cancels.
 */
package com.cytevik.customer.screen.center.zonesearch;

import android.util.Log;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.center.CenterResponseModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CenterSearchPresenterImpl implements CenterSearchContract.CenterSearchPresenter {

    public static final String TAG = "CenterSearchPresenterImpl";
    private final CenterSearchContract.CenterSearchView view;
    private CompositeSubscription subscriptions;

    public CenterSearchPresenterImpl(CenterSearchContract.CenterSearchView view) {

        this.view = view;
        this.subscriptions = new CompositeSubscription();

        // Registers itself with the view before any fetch starts.
        this.view.setPresenter(this);
    }


    @Override
    public void fetchCenters(boolean isUserInLocalTimeZone, String include, String expand, String locationId) {
        view.showProgress(true);
        // Observing on the main thread lets the callbacks update views directly.
        Subscription subscription = ApiManager
                .getInstance().getCenters(isUserInLocalTimeZone, include, expand, locationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object object) {
                        CenterResponseModel response = (CenterResponseModel) object;
                        handleCenters(response);
                    }

                    protected void handleCenters(CenterResponseModel response) {
                        view.showCenters(response);
                        view.showProgress(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Failures are only logged. The view gets no error, and the progress
                        // indicator is simply hidden.
                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        view.showProgress(false);
                    }
                });

        subscriptions.add(subscription);
    }


    @Override
    public void onDestroy() {
        // After unsubscribe, the composite also cancels any subscription added later, so fetches
        // made after destroy never reach the view.
        subscriptions.unsubscribe();
    }

}
