package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Checkout of an appointment: its invoice id, or its group id when the invoice id is not known.
 */
public class CheckoutRequestModel {
    @Expose
    @SerializedName(value = "invoiceId")
    private String invoiceId;
    @Expose
    @SerializedName(value = "appointmentGroupId")
    private String appointmentGroupId;

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setAppointmentGroupId(String appointmentGroupId) {
        this.appointmentGroupId = appointmentGroupId;
    }
}
