package com.cytevik.customer.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An auto-pay authorization of an invoice. A positive autoPayDue is an amount auto pay failed to
 * collect.
 */
public class Authorization {
    @Expose
    @SerializedName(value = "autoPayDue")
    private double autoPayDue;
    @Expose
    @SerializedName(value = "invoiceId")
    private String invoiceId;

    public double getAutoPayDue() {
        return autoPayDue;
    }

    public String getInvoiceId() {
        return invoiceId;
    }
}
