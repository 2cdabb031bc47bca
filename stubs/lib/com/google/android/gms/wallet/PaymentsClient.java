// Stand-in for com.google.android.gms.wallet.PaymentsClient (play-services-wallet, not served).
// Billing is not rebuilt: isReadyToPay answers false unless a test sets it ready; loadPaymentData hands back
// the token JSON a test set, otherwise the payment sheet counts as cancelled.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private static boolean readyToPay;
    private static String paymentTokenJson;

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (paymentTokenJson == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        return Tasks.forResult(new PaymentData(paymentTokenJson));
    }

    /** Test hook: whether isReadyToPay answers true (default false). */
    public static void setReadyToPayForTest(boolean ready) {
        readyToPay = ready;
    }

    /** Test hook: the payment method token JSON the next loadPaymentData returns; null = the customer cancels. */
    public static void setPaymentTokenForTest(String tokenJson) {
        paymentTokenJson = tokenJson;
    }
}
