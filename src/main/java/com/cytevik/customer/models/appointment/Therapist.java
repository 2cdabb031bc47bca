/*
 * A therapist as listed in service details, with an id and two name forms. It is read-only after
 * parsing, and any field missing from the payload stays null.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Therapist {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "displayName")
    private String displayName;
    @Expose
    @SerializedName(value = "firstName")
    private String firstName;

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFirstName() {
        return firstName;
    }
}
