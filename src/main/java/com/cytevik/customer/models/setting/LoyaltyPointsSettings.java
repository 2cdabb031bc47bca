/*
 * Loyalty-points section of the settings JSON, carrying a single number that Gson maps from
 * "MinPointsForRedemption".
 */
package com.cytevik.customer.models.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoyaltyPointsSettings {
    /**
     * Kept as a Double, so the threshold may be fractional, and it is null when the key is absent.
     */
    @Expose
    @SerializedName(value = "MinPointsForRedemption")
    private Double minPointsForRedemption;

    public Double getMinPointsForRedemption() {
        return minPointsForRedemption;
    }

    public void setMinPointsForRedemption(Double minPointsForRedemption) {
        this.minPointsForRedemption = minPointsForRedemption;
    }
}
