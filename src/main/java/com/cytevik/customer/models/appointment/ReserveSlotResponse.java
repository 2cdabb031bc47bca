/*
 * Result of a slot reservation, parsed by Gson and also passed between Android components as a
 * Parcelable. The Parcelable form is the object's own JSON string: writeToParcel writes it and
 * CREATOR parses it back, so both sides must agree on the same set of fields.
 */
package com.cytevik.customer.models.appointment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of a slot reservation. blockingTime is how long the slot stays held.
 */
public class ReserveSlotResponse implements Parcelable {
    /**
     * Primitive, so a reply without this key reads as not reserved.
     */
    @Expose
    @SerializedName(value = "isReserved")
    private boolean isReserved;
    @Expose
    @SerializedName(value = "reservationId")
    private String reservationId;
    @Expose
    @SerializedName(value = "invoiceId")
    private String invoiceId;
    /**
     * Integer, so it is null rather than 0 when the key is absent.
     */
    @Expose
    @SerializedName(value = "blockingTime")
    private Integer blockingTime;
    @Expose
    @SerializedName(value = "bookingId")
    private String bookingId;
    /**
     * Error here is the package's own model class, which shadows java.lang.Error inside this
     * package.
     */
    @Expose
    @SerializedName(value = "error")
    private Error error;

    public boolean getIsReserved() {
        return isReserved;
    }

    public String getReservationId() {
        return reservationId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public Integer getBlockingTime() {
        return blockingTime;
    }

    public String getBookingId() {
        return bookingId;
    }

    public Error getError() {
        return error;
    }

    public static final Creator<ReserveSlotResponse> CREATOR = new Creator<ReserveSlotResponse>() {
        @Override
        public ReserveSlotResponse createFromParcel(Parcel in) {
            // A plain Gson ignores @Expose, so every non-transient field, including the nested
            // Error, is read back from the string written below.
            return new Gson().fromJson(in.readString(), ReserveSlotResponse.class);
        }

        @Override
        public ReserveSlotResponse[] newArray(int size) {
            return new ReserveSlotResponse[size];
        }
    };

    @Override
    public int describeContents() {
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
