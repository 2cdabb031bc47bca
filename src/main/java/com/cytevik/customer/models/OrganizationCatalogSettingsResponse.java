/*
 * Gson holder for the catalog display flags plus a nested General block, all read-only.
 */
package com.cytevik.customer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The organisation's catalog settings, kept in the session at startup.
 */
public class OrganizationCatalogSettingsResponse {
    @Expose
    @SerializedName(value = "general")
    private General general;
    /**
     * These are primitive booleans, so each flag the server leaves out reads as false.
     */
    @Expose
    @SerializedName(value = "showDuration")
    private boolean showDuration;
    @Expose
    @SerializedName(value = "appendPlusToPrice")
    private boolean appendPlusToPrice;
    @Expose
    @SerializedName(value = "therapistPriceSetting")
    private boolean therapistPriceSetting;

    /**
     * Object field, so getGeneral returns null when "general" is absent; check it before calling
     * isHasMultipleCenters.
     */
    public General getGeneral() {
        return general;
    }

    public boolean getShowDuration() {
        return showDuration;
    }

    public boolean getAppendPlusToPrice() {
        return appendPlusToPrice;
    }

    public boolean getTherapistPriceSetting() {
        return therapistPriceSetting;
    }
}
