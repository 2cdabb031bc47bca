// Stand-in for com.google.android.gms.wallet.PaymentMethodToken (play-services-wallet, not served).
package com.google.android.gms.wallet;

/**
 * Unlike the Google Pay class, this stub has no getPaymentMethodTokenizationType. It only gives
 * back the token text.
 */
public final class PaymentMethodToken {

    private final String token;

    PaymentMethodToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
