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

    public General getGeneral() {
        return general;
    }
}
