/*
 * Write-only request body for starting a payment against an invoice for a guest. Every field has a
 * setter and none has a getter.
 */
package com.cytevik.customer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InitiatePaymentRequest {
    @Expose
    @SerializedName(value = "invoiceId")
    private String invoiceId;
    /**
     * Amount and tip are sent as two separate numbers, and a primitive double left unset goes out
     * as 0.0.
     */
    @Expose
    @SerializedName(value = "amount")
    private double amount;
    @Expose
    @SerializedName(value = "tipAmount")
    private double tipAmount;
    @Expose
    @SerializedName(value = "guestId")
    private String guestId;

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }
}
