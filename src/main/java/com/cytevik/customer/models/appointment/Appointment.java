/*
 * Parcelable Gson model of one appointment group: its booked services, center, guest, invoice link
 * and digital forms. To send it through a Parcel, the whole object is turned into a JSON string
 * with a fresh default Gson and read back the same way, so nested types only need to be readable
 * by Gson. The getters return the stored lists and objects directly.
 */
package com.cytevik.customer.models.appointment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Appointment implements Parcelable {
    @Expose
    @SerializedName(value = "appointmentServices")
    private List<AppointmentService> appointmentServices;
    @Expose
    @SerializedName(value = "center")
    private AppointmentCenter center;
    @Expose
    @SerializedName(value = "guest")
    private Guest guest;
    @Expose
    @SerializedName(value = "appointmentGroupId")
    private String appointmentGroupId;
    @Expose
    @SerializedName(value = "invoiceId")
    private String invoiceId;
    /**
     * Primitive int, so an absent invoice status reads as 0.
     */
    @Expose
    @SerializedName(value = "invoiceStatus")
    private int invoiceStatus;
    @Expose
    @SerializedName(value = "forms")
    private List<DigitalFormModel> forms;

    public List<AppointmentService> getAppointmentServices() {
        return appointmentServices;
    }

    public AppointmentCenter getCenter() {
        return center;
    }

    public Guest getGuest() {
        return guest;
    }

    public String getAppointmentGroupId() {
        return appointmentGroupId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public List<DigitalFormModel> getForms() {
        return forms;
    }

    /**
     * Android calls this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Appointment> CREATOR = new Creator<Appointment>() {
        @Override
        public Appointment createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote; writing anything more there would
            // shift this read.
            return new Gson().fromJson(in.readString(), Appointment.class);
        }

        @Override
        public Appointment[] newArray(int size) {
            return new Appointment[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Written as its JSON form, so the whole nested tree travels without each part being
     * Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
