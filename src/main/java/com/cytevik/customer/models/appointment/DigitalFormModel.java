package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DigitalFormModel {
    @Expose
    @SerializedName(value = "submitted")
    private boolean submitted;

    public boolean isSubmitted() {
        return submitted;
    }
}
