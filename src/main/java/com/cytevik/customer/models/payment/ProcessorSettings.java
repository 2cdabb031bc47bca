package com.cytevik.customer.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Settings of a card reader's processor. saveCards is primitive, so a missing key reads as false.
 */
public class ProcessorSettings {
    @Expose
    @SerializedName(value = "saveCards")
    private boolean saveCards;

    public boolean getSaveCards() {
        return saveCards;
    }
}
