/*
 * Nested settings block with one flag; a missing "hasMultipleCenters" key reads as false.
 */
package com.cytevik.customer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class General {
    @Expose
    @SerializedName(value = "hasMultipleCenters")
    private boolean hasMultipleCenters;

    public boolean isHasMultipleCenters() {
        return hasMultipleCenters;
    }
}
