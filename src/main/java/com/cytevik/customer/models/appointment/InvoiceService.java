/*
 * One billed line of an Invoice, holding the AppointmentService it refers to; that field is null
 * when the payload omits the key.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceService {
    @Expose
    @SerializedName(value = "appointmentService")
    private AppointmentService appointmentService;

    public AppointmentService getAppointmentService() {
        return appointmentService;
    }
}
