/*
 * Gson holder for the service list under "services"; getServices returns null when that key is
 * missing.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatalogServiceResponse {
    @Expose
    @SerializedName(value = "services")
    private List<Service> services;

    public List<Service> getServices() {
        return services;
    }
}
