/*
 * Reply of a service-details call: either the ServiceCatDetails with its variants and therapists
 * or an Error. Either may be null when its key is missing.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceVariantListingResponse {
    @Expose
    @SerializedName(value = "service")
    private ServiceCatDetails service;
    @Expose
    @SerializedName(value = "error")
    private Error error;

    public ServiceCatDetails getService() {
        return service;
    }

    public Error getError() {
        return error;
    }
}
