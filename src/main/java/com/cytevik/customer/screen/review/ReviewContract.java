/*
 * Splits the booking review screen into a view that only renders results and a presenter that
 * makes the calls; each presenter request answers through one of the view's show methods, or
 * through showError or showSettingsError. ReviewPriceActivity drives it: it loads the invoice,
 * then the center settings, and then it applies a promo code, saves a card, confirms or cancels.
 */
package com.cytevik.customer.screen.review;

import com.cytevik.customer.models.addon.CatalogAddOnServiceRequest;
import com.cytevik.customer.models.addon.CatalogAddOnServiceResponse;
import com.cytevik.customer.models.appointment.CancelReservationResponse;
import com.cytevik.customer.models.appointment.ConfirmBookingRequest;
import com.cytevik.customer.models.appointment.ConfirmBookingResponse;
import com.cytevik.customer.models.appointment.ConfirmSlotResponseModel;
import com.cytevik.customer.models.appointment.CreditCardFileResponse;
import com.cytevik.customer.models.appointment.InvoiceResponse;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;
import com.cytevik.customer.models.membership.ApplyCampaignRequest;
import com.cytevik.customer.models.membership.ApplyCampaignResponse;
import com.cytevik.customer.models.setting.GetCenterSettingResponse;

/**
 * Pairs the booking review screen with ReviewPresenter.
 */
public interface ReviewContract {

    interface View {

        /**
         * ReviewPriceActivity builds the presenter with itself as the view and calls loadInvoice
         * on the next line, so the presenter must register itself here from its constructor.
         */
        void setPresenter(Presenter presenter);

        void setLoading(boolean loading);

        void showError();

        void showSettingsError();

        /**
         * The review screen answers this by asking for the center settings, because the center id
         * comes from the invoice.
         */
        void showInvoice(InvoiceResponse response);

        void showCreditCard(CreditCardFileResponse response);

        void showSavedCreditCard(CreditCardFileResponse response);

        void showBooking(ConfirmBookingResponse response);

        void showSlotConfirmation(ConfirmSlotResponseModel response);

        void showCancellation(CancelReservationResponse response);

        void showCampaign(ApplyCampaignResponse response);

        void showCenterSettings(GetCenterSettingResponse response);

        void showServiceVariants(ServiceVariantListingResponse response);

        void showAddOnServices(CatalogAddOnServiceResponse response);
    }

    interface Presenter {

        /**
         * Called from the activity's onDestroy, so that no results reach the view after it is
         * gone.
         */
        void unsubscribe();

        void loadInvoice(String invoiceId);

        /**
         * amount is in cents: the review screen passes its total times 100, rounded.
         */
        void saveCreditCard(String token, String clientId, int amount, boolean saveCard);

        void confirmBooking(ConfirmBookingRequest request);

        void confirmSlot(ConfirmBookingRequest request, String id);

        /**
         * The review screen finishes only when showCancellation reports the result.
         */
        void cancelReservation(String reservationId);

        void applyCampaign(ApplyCampaignRequest applyCampaignRequest);

        void loadCenterSettings(String centerId);

        void loadServiceVariants(String centerId, String guestId, String serviceId);

        void loadAddOnServices(String serviceId, CatalogAddOnServiceRequest catalogAddOnServiceRequest);
    }
}
