/*
 * Gson holder for the "tokenID" string in the reply; getTokenID returns null if the key is absent.
 */
package com.cytevik.customer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InitiatePaymentResponse {
    @Expose
    @SerializedName(value = "tokenID")
    private String tokenID;

    public String getTokenID() {
        return tokenID;
    }
}
