/*
 * One suggested tip option: an amount plus a flag telling whether that amount is a percentage.
 * TipSettings holds it under "SuggestedTip", and Gson fills both fields, leaving either null when
 * its key is absent.
 */
package com.cytevik.customer.models.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuggestedTip {
    @Expose
    @SerializedName(value = "Amount")
    private Double amount;
    @Expose
    @SerializedName(value = "IsPercent")
    private Boolean isPercent;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Boolean getIsPercent() {
        return isPercent;
    }

    public void setIsPercent(Boolean isPercent) {
        this.isPercent = isPercent;
    }
}
