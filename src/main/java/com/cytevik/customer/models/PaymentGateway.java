/*
 * Links CenterPaymentSettingResponse to Credentials; getCredentials returns null when the key is
 * missing.
 */
package com.cytevik.customer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentGateway {
    @Expose
    @SerializedName(value = "credentials")
    private Credentials credentials;

    public Credentials getCredentials() {
        return credentials;
    }
}
