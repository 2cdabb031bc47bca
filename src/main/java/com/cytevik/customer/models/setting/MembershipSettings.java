/*
 * Membership section of the settings JSON, holding only a sale flag that Gson maps from
 * "EnableSale"; the flag is null when that key is absent.
 */
package com.cytevik.customer.models.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MembershipSettings {
    @Expose
    @SerializedName(value = "EnableSale")
    private Boolean enableSale;

    public Boolean getEnableSale() {
        return enableSale;
    }

    public void setEnableSale(Boolean enableSale) {
        this.enableSale = enableSale;
    }
}
