/*
 * Read-only Gson model. Each getter returns the stored value as parsed, and no conversion of
 * times, enum codes or money happens here.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One booked service of an appointment. Times are center-local "yyyy-MM-dd'T'HH:mm:ss".
 * requestedTherapistGender and progress hold GenderAnotherDeprecated and AppointmentProgress values;
 * addOn is null when the server leaves it out.
 */
public class AppointmentService {
    @Expose
    @SerializedName(value = "appointmentId")
    private String appointmentId;
    @Expose
    @SerializedName(value = "startTimeInCenter")
    private String startTimeInCenter;
    @Expose
    @SerializedName(value = "endTimeInCenter")
    private String endTimeInCenter;
    @Expose
    @SerializedName(value = "service")
    private Service service;
    /**
     * Null when the payload has no "requestedTherapist".
     */
    @Expose
    @SerializedName(value = "requestedTherapist")
    private Therapist requestedTherapist;
    /**
     * Primitive int, so a missing gender key reads as 0 and cannot be told apart from a real value
     * of 0.
     */
    @Expose
    @SerializedName(value = "requestedTherapistGender")
    private int requestedTherapistGender;
    /**
     * Boxed Boolean: a test such as if (getAddOn()) throws NullPointerException when the key was
     * absent, so compare with Boolean.TRUE instead.
     */
    @Expose
    @SerializedName(value = "addOn")
    private Boolean addOn;
    /**
     * Progress and status are plain ints that default to 0; they come from separate keys, and this
     * class does not relate them.
     */
    @Expose
    @SerializedName(value = "progress")
    private int progress;
    /**
     * Nested Price object, which is null when the server leaves it out.
     */
    @Expose
    @SerializedName(value = "price")
    private Price price;
    @Expose
    @SerializedName(value = "status")
    private int status;

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getStartTimeInCenter() {
        return startTimeInCenter;
    }

    public String getEndTimeInCenter() {
        return endTimeInCenter;
    }

    public Service getService() {
        return service;
    }

    public Therapist getRequestedTherapist() {
        return requestedTherapist;
    }

    public int getRequestedTherapistGender() {
        return requestedTherapistGender;
    }

    public Boolean getAddOn() {
        return addOn;
    }

    public int getProgress() {
        return progress;
    }

    public Price getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }
}
