/*
 * Write-only request body with three string setters and no getters; each field is null until it is
 * set.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Confirms a held reservation, with the booking note and the card on file to charge.
 */
public class ConfirmBookingRequest {
    /**
     * Whatever is set here is sent unchecked, and this class does not catch a null or empty id.
     */
    @Expose
    @SerializedName(value = "reservationId")
    private String reservationId;
    @Expose
    @SerializedName(value = "note")
    private String note;
    @Expose
    @SerializedName(value = "paymentAccountId")
    private String paymentAccountId;

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    /**
     * The note is free text, and this class puts no length limit on it.
     */
    public void setNote(String note) {
        this.note = note;
    }

    public void setPaymentAccountId(String paymentAccountId) {
        this.paymentAccountId = paymentAccountId;
    }
}
