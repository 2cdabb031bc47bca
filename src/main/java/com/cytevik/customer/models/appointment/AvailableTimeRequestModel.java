/*
 * Mutable query that is built with setters, sent to the server, and also passed between components
 * as a Parcelable. For the Parcel, the whole object is written as one JSON string using a default
 * Gson, and a new instance is rebuilt from it, so nested SlotService entries travel without their
 * own Parcel code. The keys in that string are the same serialized names the server sees.
 */
package com.cytevik.customer.models.appointment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Query for open slots. centerDate is "yyyy-MM-dd"; a null requiredSlotsCount asks for every slot
 * of the day.
 */
public class AvailableTimeRequestModel implements Parcelable {
    /**
     * Boxed Integer so it can stay null; a primitive would default to 0 instead.
     */
    @Expose
    @SerializedName(value = "requiredSlotsCount")
    private Integer requiredSlotsCount;
    /**
     * Primitive boolean, false unless setCheckFutureAvailiblity(true) is called.
     */
    @Expose
    @SerializedName(value = "checkFutureAvailiblity")
    private boolean checkFutureAvailiblity;
    @Expose
    @SerializedName(value = "centerDate")
    private String centerDate;
    @Expose
    @SerializedName(value = "centerId")
    private String centerId;
    @Expose
    @SerializedName(value = "guestId")
    private String guestId;
    @Expose
    @SerializedName(value = "services")
    private List<SlotService> services;
    @Expose
    @SerializedName(value = "appointmentGroupId")
    private String appointmentGroupId;

    public void setRequiredSlotsCount(Integer requiredSlotsCount) {
        this.requiredSlotsCount = requiredSlotsCount;
    }

    public void setCheckFutureAvailiblity(boolean checkFutureAvailiblity) {
        this.checkFutureAvailiblity = checkFutureAvailiblity;
    }

    public String getCenterDate() {
        return centerDate;
    }

    public void setCenterDate(String centerDate) {
        this.centerDate = centerDate;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public String getGuestId() {
        return guestId;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public List<SlotService> getServices() {
        return services;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list change this
     * request.
     */
    public void setServices(List<SlotService> services) {
        this.services = services;
    }

    public String getAppointmentGroupId() {
        return appointmentGroupId;
    }

    /**
     * Optional group id, which stays null unless it is set.
     */
    public void setAppointmentGroupId(String appointmentGroupId) {
        this.appointmentGroupId = appointmentGroupId;
    }

    public static final Creator<AvailableTimeRequestModel> CREATOR = new Creator<AvailableTimeRequestModel>() {
        @Override
        public AvailableTimeRequestModel createFromParcel(Parcel in) {
            // Reads exactly the one string that writeToParcel wrote. The result is a new object
            // with new lists, not the sender's instances.
            return new Gson().fromJson(in.readString(), AvailableTimeRequestModel.class);
        }

        @Override
        public AvailableTimeRequestModel[] newArray(int size) {
            return new AvailableTimeRequestModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are inside, so this returns 0.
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
