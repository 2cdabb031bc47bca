package com.cytevik.customer.screen.service;

import com.cytevik.customer.common.BasePresenter;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;
import com.cytevik.customer.models.center.CenterResponseModel;

/**
 * Contract between the service listing screen and its presenter: variants and centre details reach
 * the view through these callbacks.
 */
public interface ServiceListingContract {
    interface ServiceListingView {

        void setPresenter(ServiceListingPresenter presenter);

        void setLoading(boolean active);

        void showVariants(ServiceVariantListingResponse serviceDetails);

        void showError();

        void showCenter(CenterResponseModel centrepage);

    }

    interface ServiceListingPresenter extends BasePresenter {

        void loadVariants(String serviceId, String centreId);

        /**
         * b is passed unchanged to getCenter.
         */
        void loadCenter(boolean b, String companyId, String centrename, String languageCode);
    }
}
