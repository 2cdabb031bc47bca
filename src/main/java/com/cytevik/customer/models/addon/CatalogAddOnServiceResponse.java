/*
 * Gson holder for a list of Service entries under "addOnServices".
 */
package com.cytevik.customer.models.addon;

import com.cytevik.customer.models.appointment.Service;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The add-on services of one service.
 */
public class CatalogAddOnServiceResponse {
    @Expose
    @SerializedName(value = "addOnServices")
    private List<Service> addOnServices;

    /**
     * Returns the parsed list itself, which is null rather than empty when the key is missing.
     */
    public List<Service> getAddOnServices() {
        return addOnServices;
    }
}
