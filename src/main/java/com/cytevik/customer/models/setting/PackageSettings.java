/*
 * Package section of the settings JSON; its single Boolean comes from "EnableSale" and stays null,
 * not false, when that key is missing.
 */
package com.cytevik.customer.models.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageSettings {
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
