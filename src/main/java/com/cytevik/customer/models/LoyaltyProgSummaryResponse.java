/*
 * Wrapper whose only content is a nested LoyaltySummaryModel; the getter returns null when that
 * key is missing.
 */
package com.cytevik.customer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoyaltyProgSummaryResponse {
    @Expose
    @SerializedName(value = "loyaltySummaryModel")
    private LoyaltySummaryModel loyaltySummaryModel;

    public LoyaltySummaryModel getLoyaltySummaryModel() {
        return loyaltySummaryModel;
    }
}
