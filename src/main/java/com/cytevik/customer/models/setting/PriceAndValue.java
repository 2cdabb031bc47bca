/*
 * Two Boolean flags shared by the gift-card and prepaid-card sections, each of which nests one
 * instance under the key "PriceAndValue". Gson maps the JSON keys named in the annotations onto
 * these fields.
 */
package com.cytevik.customer.models.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceAndValue {
    /**
     * Both fields are wrappers, so each has three states: true, false, or null when the key is
     * absent.
     */
    @Expose
    @SerializedName(value = "RequiresAuthorization")
    private Boolean requiresAuthorization;
    @Expose
    @SerializedName(value = "AllowDifference")
    private Boolean allowDifference;

    public Boolean getAllowDifference() {
        return allowDifference;
    }

    public void setAllowDifference(Boolean allowDifference) {
        this.allowDifference = allowDifference;
    }

    public Boolean getRequiresAuthorization() {
        return requiresAuthorization;
    }

    public void setRequiresAuthorization(Boolean requiresAuthorization) {
        this.requiresAuthorization = requiresAuthorization;
    }
}
