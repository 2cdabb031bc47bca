/*
 * Gson holder for the reply's "message" text; getMessage returns null when the key is absent.
 */
package com.cytevik.customer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgetPasswordResponseModel {
    @Expose
    @SerializedName(value = "message")
    private String message;

    public String getMessage() {
        return message;
    }
}
