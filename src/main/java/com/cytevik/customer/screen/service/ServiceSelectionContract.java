/*
 * Pairs a view that shows loading state, a service catalog, service variants or an error with a
 * presenter that loads services for a center and category, and variants for a service at a centre.
 */
package com.cytevik.customer.screen.service;

import com.cytevik.customer.common.BasePresenter;
import com.cytevik.customer.common.BaseView;
import com.cytevik.customer.models.appointment.CatalogServiceResponse;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;

public interface ServiceSelectionContract {
    interface ServiceSelectionView extends BaseView<ServiceSelectionPresenter> {

        void setLoading(boolean active);

        void showServices(CatalogServiceResponse catalogServiceResponse);

        void showVariants(ServiceVariantListingResponse serviceVariantListingResponse);

        void showError();
    }

    interface ServiceSelectionPresenter extends BasePresenter {

        void loadServices(String centerId, String serviceCatId);

        void loadVariants(String id, String centreId);
    }
}
