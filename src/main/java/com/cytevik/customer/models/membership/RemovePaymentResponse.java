package com.cytevik.customer.models.membership;

import com.cytevik.customer.models.appointment.Error;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the remove-payment request. A successful reply can still carry an error object.
 */
public class RemovePaymentResponse {
    @Expose
    @SerializedName(value = "error")
    private Error error;

    public Error getError() {
        return error;
    }
}
