package com.cytevik.customer.screen.service;

import android.util.Log;

import com.cytevik.customer.b.ApiManager;
import com.cytevik.customer.b.ApiSubscriber;
import com.cytevik.customer.models.appointment.ServiceDetailsMapping;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;
import com.cytevik.customer.models.center.CenterResponseModel;
import com.cytevik.customer.utils.SessionManager;

import d.i;

/**
 * Same request pattern as ServiceSelectionPresenterImpl: each load shows loading, subscribes and
 * keeps the subscription for onDestroy.
 */
public class ServiceListingPresenterImpl implements ServiceListingContract.ServiceListingPresenter {

    public static final String TAG = "e";
    private final ServiceListingContract.ServiceListingView view;
    private d.h.b_2 subscriptions;

    public ServiceListingPresenterImpl(ServiceListingContract.ServiceListingView view) {
        this.view = view;
        this.subscriptions = new d.h.b_2();
        view.setPresenter(this);
    }


    @Override
    public void onDestroy() {
        subscriptions.i_();
    }

    @Override
    public void loadVariants(String serviceId, String centreId) {
        view.setLoading(true);

        i subscription = ApiManager.getInstance().getServiceVariants(serviceId, centreId, "")
                .b(d.g.a_2.a())
                .a(d.a.b.a_2.a())
                .b(new ApiSubscriber<ServiceVariantListingResponse>() {
                    @Override
                    protected void onResponse(ServiceVariantListingResponse serviceVariantListingResponse) {
                        view.showVariants(serviceVariantListingResponse);
                        // Cached after the view is updated, keyed by service id, an empty string
                        // and centre id, the empty string matching the request's third argument.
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

        subscriptions.a(subscription);
    }

    @Override
    public void loadCenter(boolean b, String companyId, String centrename, String languageCode) {
        view.setLoading(true);

        // Arguments go to getCenter in the order received.
        i subscription = ApiManager.getInstance().getCenter(b, companyId, centrename, languageCode)
                .b(d.g.a_2.a())
                .a(d.a.b.a_2.a())
                .b(new ApiSubscriber<CenterResponseModel>() {
                    @Override
                    protected void onResponse(CenterResponseModel centrePage) {
                        view.showCenter(centrePage);
                        view.setLoading(false);
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        Log.e(TAG, "failure: " + error.getLocalizedMessage());
                        view.setLoading(false);
                    }
                });

        subscriptions.a(subscription);
    }
}
