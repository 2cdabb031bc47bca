/*
 * Tip section of the settings JSON, holding two Boolean switches and four suggested-tip slots.
 * Each slot is a separate class with identical Amount and IsPercent fields, mapped by Gson from
 * the keys "SuggestedTip" through "SuggestedTip3". Because the slot types differ, a value from one
 * slot cannot be passed to another slot's setter without copying its fields. Every field is a
 * wrapper or an object and is null when its key is absent.
 */
package com.cytevik.customer.models.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TipSettings {
    /**
     * Nullable, so a missing "EnableTips" key gives null, and unboxing it directly in a condition
     * would throw NullPointerException.
     */
    @Expose
    @SerializedName(value = "EnableTips")
    private Boolean enableTips;
    /**
     * Separate from the primitive enableSplitTip on Settings; the two come from different keys and
     * can disagree.
     */
    @Expose
    @SerializedName(value = "EnableSplitTip")
    private Boolean enableSplitTip;
    /**
     * The four slot types are distinct, so code that walks all suggestions has to call each getter
     * separately rather than loop over one type.
     */
    @Expose
    @SerializedName(value = "SuggestedTip")
    private SuggestedTip suggestedTip;
    @Expose
    @SerializedName(value = "SuggestedTip1")
    private SuggestedTip1 suggestedTip1;
    @Expose
    @SerializedName(value = "SuggestedTip2")
    private SuggestedTip2 suggestedTip2;
    @Expose
    @SerializedName(value = "SuggestedTip3")
    private SuggestedTip3 suggestedTip3;

    public Boolean getEnableTips() {
        return enableTips;
    }

    public void setEnableTips(Boolean enableTips) {
        this.enableTips = enableTips;
    }

    public Boolean getEnableSplitTip() {
        return enableSplitTip;
    }

    public void setEnableSplitTip(Boolean enableSplitTip) {
        this.enableSplitTip = enableSplitTip;
    }

    public SuggestedTip getSuggestedTip() {
        return suggestedTip;
    }

    public void setSuggestedTip(SuggestedTip suggestedTip) {
        this.suggestedTip = suggestedTip;
    }

    public SuggestedTip1 getSuggestedTip1() {
        return suggestedTip1;
    }

    public void setSuggestedTip1(SuggestedTip1 suggestedTip1) {
        this.suggestedTip1 = suggestedTip1;
    }

    public SuggestedTip2 getSuggestedTip2() {
        return suggestedTip2;
    }

    public void setSuggestedTip2(SuggestedTip2 suggestedTip2) {
        this.suggestedTip2 = suggestedTip2;
    }

    public SuggestedTip3 getSuggestedTip3() {
        return suggestedTip3;
    }

    public void setSuggestedTip3(SuggestedTip3 suggestedTip3) {
        this.suggestedTip3 = suggestedTip3;
    }
}
