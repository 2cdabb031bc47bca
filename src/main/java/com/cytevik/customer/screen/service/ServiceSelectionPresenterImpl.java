/*
 * Loads catalog services and service variants through ApiManager on an IO thread and delivers each
 * result to the view on the Android main thread. Every request sets loading on first and clears it
 * after success or failure. Errors are logged and reported through showError. Variant results are
 * also written to the session's service details cache. All requests share one
 * CompositeSubscription, which onDestroy unsubscribes, so no callback reaches the view after that.
 */
package com.cytevik.customer.screen.service;

import android.util.Log;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.appointment.CatalogServiceResponse;
import com.cytevik.customer.models.appointment.ServiceDetailsMapping;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;
import com.cytevik.customer.utils.SessionManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ServiceSelectionPresenterImpl implements ServiceSelectionContract.ServiceSelectionPresenter {

    public static final String TAG = "ServiceSelectionPresenterImpl";
    private final ServiceSelectionContract.ServiceSelectionView view;
    /**
     * Holds every request of this presenter; after onDestroy, any subscription added is
     * unsubscribed immediately, as RxJava 1 defines.
     */
    private CompositeSubscription subscriptions;

    public ServiceSelectionPresenterImpl(ServiceSelectionContract.ServiceSelectionView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        // The view gets its presenter during construction, before the caller can start any load.
        view.setPresenter(this);
    }

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
    }

    @Override
    public void loadServices(String centerId, String serviceCatId) {
        view.setLoading(true);

        // Requests the services for this center and category with a fixed value of 100 as the
        // third argument.
        Subscription subscription = ApiManager.getInstance().getCatalogServices(centerId, serviceCatId, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CatalogServiceResponse>() {
                    @Override
                    protected void onSuccess(CatalogServiceResponse serviceCategoryResponse) {
                        view.showServices(serviceCategoryResponse);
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
    public void loadVariants(String serviceId, String centreId) {
        view.setLoading(true);

        // Sends an empty string as the third argument, the same value later used in the cache key.
        Subscription subscription = ApiManager.getInstance().getServiceVariants(serviceId, centreId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ServiceVariantListingResponse>() {
                    @Override
                    protected void onSuccess(ServiceVariantListingResponse serviceVariantListingResponse) {
                        view.showVariants(serviceVariantListingResponse);
                        // Stores the response under serviceId, an empty string and centreId, after
                        // showVariants has already received it.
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
}
