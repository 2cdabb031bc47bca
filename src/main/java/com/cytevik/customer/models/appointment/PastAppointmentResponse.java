/*
 * List of past appointments from the server; getAppointments gives null, not an empty list, when
 * the key is missing.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PastAppointmentResponse {
    @Expose
    @SerializedName(value = "appointments")
    private List<Appointment> appointments;

    public List<Appointment> getAppointments() {
        return appointments;
    }
}
