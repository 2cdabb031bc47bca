package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One service line of a slot search or reservation: the service, its variant and the therapist
 * asked for (none means any).
 */
public class SlotService {
    @Expose
    @SerializedName(value = "serviceId")
    private String serviceId;
    @Expose
    @SerializedName(value = "variantId")
    private String variantId;
    @Expose
    @SerializedName(value = "therapistId")
    private String therapistId;

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void setTherapistId(String therapistId) {
        this.therapistId = therapistId;
    }
}
