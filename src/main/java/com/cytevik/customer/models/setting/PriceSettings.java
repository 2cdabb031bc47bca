/*
 * Price section of the settings JSON, with one Integer taken from "RoundingDecimals".
 */
package com.cytevik.customer.models.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceSettings {
    /**
     * An Integer rather than an int, so a missing key yields null instead of 0 decimals.
     */
    @Expose
    @SerializedName(value = "RoundingDecimals")
    private Integer roundingDecimals;

    public Integer getRoundingDecimals() {
        return roundingDecimals;
    }

    public void setRoundingDecimals(Integer roundingDecimals) {
        this.roundingDecimals = roundingDecimals;
    }
}
