/*
 * Result of a guest update. success is primitive, so a body without it reads as false; error
 * carries the server's statusCode and message when present.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuestUpdateResponse {
    @Expose
    @SerializedName(value = "success")
    private boolean success;
    @Expose
    @SerializedName(value = "error")
    private Error error;

    public boolean getSuccess() {
        return success;
    }

    public Error getError() {
        return error;
    }
}
