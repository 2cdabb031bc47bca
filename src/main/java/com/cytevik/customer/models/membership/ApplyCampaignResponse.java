package com.cytevik.customer.models.membership;

import com.cytevik.customer.models.appointment.Error;
import com.cytevik.customer.models.appointment.Invoice;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the campaign request, handed to the view as it is: the invoice with the discount, or
 * the error of a code that does not apply.
 */
public class ApplyCampaignResponse {
    @Expose
    @SerializedName(value = "invoice")
    private Invoice invoice;
    @Expose
    @SerializedName(value = "error")
    private Error error;

    public Invoice getInvoice() {
        return invoice;
    }

    public Error getError() {
        return error;
    }
}
