package com.cytevik.customer.screen.payment;

import com.cytevik.customer.common.BaseView;
import com.cytevik.customer.models.CenterPaymentSettingResponse;
import com.cytevik.customer.models.InitiatePaymentRequest;
import com.cytevik.customer.models.InitiatePaymentResponse;
import com.cytevik.customer.models.PaymentSavedCardResponse;
import com.cytevik.customer.models.ProcessPaymentRequest;
import com.cytevik.customer.models.appointment.CreditCardFileResponse;
import com.cytevik.customer.models.payment.InitializePaymentRequest;
import com.cytevik.customer.models.payment.InitializePaymentResponse;
import com.cytevik.customer.models.setting.GetCenterSettingResponse;

/**
 * Pairs the payment screen with its presenter: center payment settings, cards on file, and the
 * card-on-file and Google Pay payments of an invoice.
 */
public interface PaymentContract {

    interface PaymentPresenter {
        void getCenterPaymentSetting(String centerId);

        void getCenterSettings(String centerId);

        void getSavedCards(String userId, String centerId, int type);

        void initiatePayment(InitiatePaymentRequest request);

        void processPayment(String invoiceId, ProcessPaymentRequest request);

        void initializePayment(InitializePaymentRequest request);
    }

    interface PaymentView extends BaseView<PaymentPresenter> {
        /** Null when the settings could not be loaded. */
        void onCenterPaymentSettingLoaded(CenterPaymentSettingResponse paymentSettingResponse);

        /** Null when the settings could not be loaded. */
        void onCenterSettingLoaded(GetCenterSettingResponse centerSettingResponse);

        void onSavedCardsLoaded(CreditCardFileResponse creditCardFileResponse);

        void onPaymentInitiated(InitiatePaymentResponse response);

        void onSavedCardPaymentResponse(PaymentSavedCardResponse paymentSavedCardResponse);

        void onPaymentInitialized(InitializePaymentResponse initializePayment);

        void showProgress(boolean isProgress);

        void onFailure();
    }
}
