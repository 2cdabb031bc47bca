/*
 * Third numbered suggested-tip slot, filled by Gson from "SuggestedTip3". Its Double amount and
 * Boolean percent flag each stay null when their key is absent.
 */
package com.cytevik.customer.models.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuggestedTip3 {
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
