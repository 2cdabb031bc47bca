package com.cytevik.customer.screen.service;

import android.util.Log;

import com.cytevik.customer.b.ApiManager;
import com.cytevik.customer.b.ApiSubscriber;
import com.cytevik.customer.models.appointment.CatalogServiceResponse;
import com.cytevik.customer.models.appointment.ServiceDetailsMapping;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;
import com.cytevik.customer.utils.SessionManager;

import d.i;

/**
 * Loads catalog services and service variants for a centre, keeping every request in subscriptions
 * so onDestroy covers all of them.
 */
public class ServiceSelectionPresenterImpl implements ServiceSelectionContract.ServiceSelectionPresenter {

    public static final String TAG = "b";
    private final ServiceSelectionContract.ServiceSelectionView view;
    private d.h.b_2 subscriptions;

    public ServiceSelectionPresenterImpl(ServiceSelectionContract.ServiceSelectionView view) {
        this.view = view;
        this.subscriptions = new d.h.b_2();
        // Registers itself with the view during construction, so the view has its presenter as
        // soon as this object exists.
        view.setPresenter(this);
    }

    @Override
    public void onDestroy() {
        // Call when the screen is destroyed; subscriptions holds every request started by the load
        // methods.
        subscriptions.i_();
    }

    @Override
    public void loadServices(String centerId, String serviceCatId) {
        view.setLoading(true);

        i subscription = ApiManager.getInstance().getCatalogServices(centerId, serviceCatId, 100)
                .b(d.g.a_2.a())
                .a(d.a.b.a_2.a())
                .b(new ApiSubscriber<CatalogServiceResponse>() {
                    @Override
                    protected void onResponse(CatalogServiceResponse serviceCategoryResponse) {
                        // Results reach the view before loading is cleared; both callbacks end
                        // with setLoading(false), so either outcome turns the indicator off.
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

        // Adding the request here is what lets onDestroy reach it.
        subscriptions.a(subscription);
    }

    @Override
    public void loadVariants(String serviceId, String centreId) {
        view.setLoading(true);

        i subscription = ApiManager.getInstance().getServiceVariants(serviceId, centreId, "")
                .b(d.g.a_2.a())
                .a(d.a.b.a_2.a())
                .b(new ApiSubscriber<ServiceVariantListingResponse>() {
                    @Override
                    protected void onResponse(ServiceVariantListingResponse serviceCategoryResponse) {
                        view.showVariants(serviceCategoryResponse);
                        // The cache key is service id, an empty string and centre id, matching the
                        // empty third argument of the request, so lookups must use the same three
                        // values.
                        SessionManager.getInstance().getServiceDetailsCache().put(new ServiceDetailsMapping(serviceId, "", centreId), serviceCategoryResponse);
                        view.setLoading(false);
                    }


                    @Override
                    protected void onFailure(Throwable error) {
                        Log.e(TAG, "failure: " + error.getLocalizedMessage());
                        view.showError();
                        view.setLoading(false);
                    }
                });

        subscriptions.a(subscription);
    }
}
