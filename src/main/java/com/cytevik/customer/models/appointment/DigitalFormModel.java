/*
 * One form link with its completion flag; submitted reads false when the key is missing, and url
 * reads null.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DigitalFormModel {
    @Expose
    @SerializedName(value = "submitted")
    private boolean submitted;
    @Expose
    @SerializedName(value = "url")
    private String url;

    public boolean isSubmitted() {
        return submitted;
    }

    /**
     * Returned as the raw string, not parsed into a URI.
     */
    public String getUrl() {
        return url;
    }
}
