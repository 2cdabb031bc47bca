package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The error object the server sends, both in an HTTP error body {"error":{...}} and inside
 * response models.
 */
public class Error {
    @Expose
    @SerializedName(value = "statusCode")
    private int statusCode;
    @Expose
    @SerializedName(value = "message")
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
