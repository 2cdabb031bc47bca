// Stand-in for com.google.android.gms.wallet.PaymentData (play-services-wallet, not served): carries the payment
// method token JSON through the result Intent.
package com.google.android.gms.wallet;

import android.content.Intent;

import com.google.android.gms.identity.intents.model.UserAddress;

public final class PaymentData {

    static final String EXTRA_TOKEN = "com.google.android.gms.wallet.PaymentData.token";

    private final String tokenJson;

    PaymentData(String tokenJson) {
        this.tokenJson = tokenJson;
    }

    public static PaymentData getFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_TOKEN)) {
            return null;
        }
        return new PaymentData(data.getStringExtra(EXTRA_TOKEN));
    }

    public CardInfo getCardInfo() {
        return new CardInfo();
    }

    /** No shipping address is asked for, so there is none. */
    public UserAddress getShippingAddress() {
        return null;
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return new PaymentMethodToken(tokenJson);
    }
}
