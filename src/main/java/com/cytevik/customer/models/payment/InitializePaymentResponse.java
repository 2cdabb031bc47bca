package com.cytevik.customer.models.payment;

import com.cytevik.customer.models.appointment.Error;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of a card payment. The payment went through when error is null.
 */
public class InitializePaymentResponse {
    @Expose
    @SerializedName(value = "error")
    private Error error;

    public Error getError() {
        return error;
    }
}
