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
    @SerializedName(value = "serviceIds")
    private List<String> serviceIds;
    @Expose
    @SerializedName(value = "slotTime")
    private String slotTime;
    @Expose
    @SerializedName(value = "reschedule")
    private boolean reschedule;

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public void setServiceIds(List<String> serviceIds) {
        this.serviceIds = serviceIds;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    public void setReschedule(boolean reschedule) {
        this.reschedule = reschedule;
    }
}
