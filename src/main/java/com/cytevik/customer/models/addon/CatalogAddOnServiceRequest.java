/*
 * Request body carrying only a "centerId", set through setCenterId before sending.
 */
package com.cytevik.customer.models.addon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatalogAddOnServiceRequest {
    @Expose
    @SerializedName(value = "centerId")
    private String centerId;

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }
}
