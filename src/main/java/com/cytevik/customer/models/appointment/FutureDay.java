/*
 * One day of an availability list with its day text and a flag; available is a Boolean, so a
 * missing key reads as null rather than false.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FutureDay {
    @Expose
    @SerializedName(value = "day")
    private String day;
    @Expose
    @SerializedName(value = "available")
    private Boolean available;

    public String getDay() {
        return day;
    }

    public Boolean getAvailable() {
        return available;
    }
}
