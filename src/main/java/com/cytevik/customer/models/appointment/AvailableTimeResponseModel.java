/*
 * Gson holder for the two lists a slot query returns: open slots and future days.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableTimeResponseModel {
    @Expose
    @SerializedName(value = "openSlots")
    private List<OpenSlot> openSlots;
    @Expose
    @SerializedName(value = "futureDays")
    private List<FutureDay> futureDays;

    /**
     * Both lists are null rather than empty when their keys are absent.
     */
    public List<OpenSlot> getOpenSlots() {
        return openSlots;
    }

    public List<FutureDay> getFutureDays() {
        return futureDays;
    }
}
