package com.cytevik.customer.models.orgcatalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the organisation catalog request. organization stays null when the key is missing.
 */
public class OrganisationCatalogResModel {
    @Expose
    @SerializedName(value = "organization")
    private Organization organization;

    public Organization getOrganization() {
        return organization;
    }
}
