/*
 * Declares the requests CheckoutActivity makes of its presenter and the callbacks through which
 * the answers come back; CheckoutActivity answers an accepted code and each payment change by
 * calling checkout again.
 */
package com.cytevik.customer.screen.checkout;

import com.cytevik.customer.common.BaseView;
import com.cytevik.customer.models.appointment.CheckoutRequestModel;
import com.cytevik.customer.models.appointment.CheckoutResponseModel;
import com.cytevik.customer.models.membership.AddMembershipRequest;
import com.cytevik.customer.models.membership.AddPaymentResponse;
import com.cytevik.customer.models.membership.ApplyCampaignRequest;
import com.cytevik.customer.models.membership.ApplyCampaignResponse;
import com.cytevik.customer.models.membership.ProcessBasicPricingResponse;
import com.cytevik.customer.models.membership.RemovePaymentRequest;
import com.cytevik.customer.models.membership.RemovePaymentResponse;
import com.cytevik.customer.models.setting.InvoiceSettingResponse;

/**
 * Pairs the checkout screen with CheckoutPresenter: the invoice of an appointment, promo codes and
 * payments added to or removed from it.
 */
public interface CheckoutContract {

    interface Presenter {
        /**
         * CheckoutActivity calls detach from onDestroy.
         */
        void detach();

        /**
         * CheckoutActivity sends the same request every time to refresh the invoice.
         */
        void checkout(CheckoutRequestModel request);

        void applyCampaign(ApplyCampaignRequest request);

        void loadInvoiceSettings(String businessUnitId);

        void loadBasicPricing(String unitId);

        void addPayment(String unitId, AddMembershipRequest membershipRequest);

        void removePayment(RemovePaymentRequest removePaymentRequest);

        void loadGuestDetails();
    }

    /**
     * Extends BaseView, through which the view receives its presenter via setPresenter.
     */
    interface View extends BaseView<Presenter> {
        void showProgress(boolean show);

        /**
         * CheckoutActivity shows a fixed checkout error text for showError and the given text for
         * showErrorMessage.
         */
        void showError();

        void showErrorMessage(String message);

        void onCheckoutSuccess(CheckoutResponseModel response);

        /**
         * The response carries an error when the code was not applied, and CheckoutActivity then
         * shows that error's message.
         */
        void onCampaignApplied(ApplyCampaignResponse response);

        void onInvoiceSettingsLoaded(InvoiceSettingResponse response);

        void onBasicPricingLoaded(ProcessBasicPricingResponse response);

        void onPaymentAdded(AddPaymentResponse response);

        void onPaymentRemoved(RemovePaymentResponse response);
    }
}
