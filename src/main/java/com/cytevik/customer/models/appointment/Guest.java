/*
 * Read-only guest reference parsed by Gson, nested in an Invoice. Any field missing from the
 * payload stays null, since the class has no setters and no defaults.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The guest an appointment or invoice belongs to.
 */
public class Guest {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "firstName")
    private String firstName;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }
}
