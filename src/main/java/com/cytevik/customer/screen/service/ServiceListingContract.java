/*
 * Declares the view and presenter pair for a screen that shows a service's variants and a center's
 * details. The presenter fetches the data and reports back through setLoading, showVariants,
 * showCenter or showError. The view receives its presenter through setPresenter.
 */
package com.cytevik.customer.screen.service;

import com.cytevik.customer.common.BasePresenter;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;
import com.cytevik.customer.models.center.CenterResponseModel;

public interface ServiceListingContract {
    interface ServiceListingView {

        void setPresenter(ServiceListingPresenter presenter);

        void setLoading(boolean active);

        void showVariants(ServiceVariantListingResponse serviceDetails);

        void showError();

        void showCenter(CenterResponseModel centerResponseModel);

    }

    interface ServiceListingPresenter extends BasePresenter {

        void loadVariants(String serviceId, String centreId);

        /**
         * isUserInLocalTimeZone is passed unchanged to getCenters.
         */
        void loadCenter(boolean isUserInLocalTimeZone, String include, String expand, String locationId);
    }
}
