/*
 * Wraps the single invoice of an invoice call; getInvoice gives null when the body has no invoice
 * key.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceResponse {
    @Expose
    @SerializedName(value = "invoice")
    private Invoice invoice;

    public Invoice getInvoice() {
        return invoice;
    }
}
