/*
 * Write-only request body that completes a payment with a server token, a gateway token and the
 * charged amounts.
 */
package com.cytevik.customer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProcessPaymentRequest {
    /**
     * Sent under the same "tokenID" key that InitiatePaymentResponse reads.
     */
    @Expose
    @SerializedName(value = "tokenID")
    private String tokenID;
    @Expose
    @SerializedName(value = "gatewayToken")
    private String gatewayToken;
    /**
     * Unset doubles are serialized as 0.0, so a payment without a tip can skip setTipAmount.
     */
    @Expose
    @SerializedName(value = "amount")
    private double amount;
    @Expose
    @SerializedName(value = "tipAmount")
    private double tipAmount;

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public void setGatewayToken(String gatewayToken) {
        this.gatewayToken = gatewayToken;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }
}
