/*
 * Read-only Gson holder. Values come back exactly as received, with no parsing or rounding, so
 * callers must format the dates and numbers themselves.
 */
package com.cytevik.customer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Loyalty standing of the signed-in guest. Dates are "yyyy-MM-dd'T'HH:mm:ss"; every value is
 * null when the server leaves it out.
 */
public class LoyaltySummaryModel {
    @Expose
    @SerializedName(value = "tierName")
    private String tierName;
    /**
     * Boxed Double, so assigning a missing balance to a double unboxes null and throws
     * NullPointerException; check for null first.
     */
    @Expose
    @SerializedName(value = "balance")
    private Double balance;
    @Expose
    @SerializedName(value = "balanceAmount")
    private Double balanceAmount;
    @Expose
    @SerializedName(value = "downgradeDate")
    private String downgradeDate;
    @Expose
    @SerializedName(value = "startDate")
    private String startDate;
    @Expose
    @SerializedName(value = "pointsToSpendToStayInSameTierByDowngradeDate")
    private Double pointsToSpendToStayInSameTierByDowngradeDate;

    public String getTierName() {
        return tierName;
    }

    public Double getBalance() {
        return balance;
    }

    public Double getBalanceAmount() {
        return balanceAmount;
    }

    /**
     * Returned as the raw string, so parsing it needs a pattern that matches the documented form,
     * which has no zone part.
     */
    public String getDowngradeDate() {
        return downgradeDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public Double getPointsToSpendToStayInSameTierByDowngradeDate() {
        return pointsToSpendToStayInSameTierByDowngradeDate;
    }
}
