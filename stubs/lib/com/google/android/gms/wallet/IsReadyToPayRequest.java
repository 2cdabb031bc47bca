// Stand-in for com.google.android.gms.wallet.IsReadyToPayRequest (play-services-wallet, not served).
// The stand-in client's answer does not depend on the payment methods asked about, so they are not kept.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {

    private IsReadyToPayRequest() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder addAllowedPaymentMethod(int paymentMethod) {
            return this;
        }

        public IsReadyToPayRequest build() {
            return new IsReadyToPayRequest();
        }
    }
}
