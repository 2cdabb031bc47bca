/*
 * Fetches service variants and center data through ApiManager on an IO thread and hands the
 * results to the view on the Android main thread. Each request turns the view's loading state on
 * first and off again after success or failure. Failures are logged and reported through
 * showError. A successful variant load is also stored in the session's service details cache.
 * Every request joins one CompositeSubscription, and onDestroy unsubscribes it, which stops any
 * further callbacks to the view.
 */
package com.cytevik.customer.screen.service;

import android.util.Log;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.appointment.ServiceDetailsMapping;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;
import com.cytevik.customer.models.center.CenterResponseModel;
import com.cytevik.customer.utils.SessionManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ServiceListingPresenterImpl implements ServiceListingContract.ServiceListingPresenter {

    public static final String TAG = "ServiceListingPresenterImpl";
    private final ServiceListingContract.ServiceListingView view;
    /**
     * Collects every request so onDestroy can cancel them together; in RxJava 1, anything added
     * after unsubscribe is unsubscribed at once.
     */
    private CompositeSubscription subscriptions;

    public ServiceListingPresenterImpl(ServiceListingContract.ServiceListingView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        // Registers itself with the view during construction, so the view already holds its
        // presenter before any load call.
        view.setPresenter(this);
    }


    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
    }

    @Override
    public void loadVariants(String serviceId, String centreId) {
        view.setLoading(true);

        // The third argument to getServiceVariants is passed as an empty string.
        Subscription subscription = ApiManager.getInstance().getServiceVariants(serviceId, centreId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ServiceVariantListingResponse>() {
                    @Override
                    protected void onSuccess(ServiceVariantListingResponse serviceVariantListingResponse) {
                        view.showVariants(serviceVariantListingResponse);
                        // Runs after the view has been updated and caches the response under a
                        // ServiceDetailsMapping of serviceId, an empty string and centreId, the
                        // same empty string passed to the request.
                        SessionManager.getInstance().getServiceDetailsCache().put(new ServiceDetailsMapping(serviceId, "", centreId), serviceVariantListingResponse);
                        view.setLoading(false);
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        Log.e(TAG, "failure: " + error.getLocalizedMessage());
                        view.showError();
                        view.setLoading(false);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void loadCenter(boolean isUserInLocalTimeZone, String include, String expand, String locationId) {
        view.setLoading(true);

        // Arguments go to getCenters in the order received.
        Subscription subscription = ApiManager.getInstance().getCenters(isUserInLocalTimeZone, include, expand, locationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CenterResponseModel>() {
                    @Override
                    protected void onSuccess(CenterResponseModel centerResponseModel) {
                        view.showCenter(centerResponseModel);
                        view.setLoading(false);
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        Log.e(TAG, "failure: " + error.getLocalizedMessage());
                        view.showError();
                        view.setLoading(false);
                    }
                });

        subscriptions.add(subscription);
    }
}
