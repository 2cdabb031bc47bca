package com.cytevik.customer.models;

import com.cytevik.customer.models.appointment.Error;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of a saved-card payment; error is null when the charge went through.
 */
public class PaymentSavedCardResponse {
    @Expose
    @SerializedName(value = "error")
    private Error error;

    public Error getError() {
        return error;
    }
}
