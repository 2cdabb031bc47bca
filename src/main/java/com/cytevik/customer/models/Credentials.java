/*
 * Gson holder for one gateway key read from "stripePublishableKey"; the getter returns null when
 * the server omits that key.
 */
package com.cytevik.customer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Keys of a center's payment gateway.
 */
public class Credentials {
    @Expose
    @SerializedName(value = "stripePublishableKey")
    private String stripePublishableKey;

    public String getStripePublishableKey() {
        return stripePublishableKey;
    }
}
