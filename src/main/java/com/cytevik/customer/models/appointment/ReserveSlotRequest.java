/*
 * Request body for reserving a slot, filled through setters and serialized by Gson. It carries the
 * center, the guest, one SlotService per booked line and the chosen start time.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReserveSlotRequest {
    @Expose
    @SerializedName(value = "centerId")
    private String centerId;
    @Expose
    @SerializedName(value = "guestId")
    private String guestId;
    @Expose
    @SerializedName(value = "services")
    private List<SlotService> services;
    @Expose
    @SerializedName(value = "startTime")
    private String startTime;
    /**
     * Under Gson's default settings a null value here is left out of the JSON entirely, and the
     * same holds for the other fields.
     */
    @Expose
    @SerializedName(value = "appointmentGroupId")
    private String appointmentGroupId;

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public void setServices(List<SlotService> services) {
        this.services = services;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setAppointmentGroupId(String appointmentGroupId) {
        this.appointmentGroupId = appointmentGroupId;
    }
}
