// Stand-in for com.google.android.gms.identity.intents.model.UserAddress (shipped with play-services-wallet, not served):
// only the type is named, as the return type of PaymentData.getShippingAddress().
package com.google.android.gms.identity.intents.model;

public final class UserAddress {

    private UserAddress() {
    }
}
