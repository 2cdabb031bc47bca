/*
 * Holds only the server's message text for the send; it is null when the reply has no message key.
 */
package com.cytevik.customer.models.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the one-time password send.
 */
public class SendOtpResponse {
    @Expose
    @SerializedName(value = "message")
    private String message;

    public String getMessage() {
        return message;
    }
}
