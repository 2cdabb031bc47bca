/*
 * Three booking flags of a center, read by Gson and carried between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor are a matched pair: the flags go out as
 * three bytes and come back in the same order.
 */
package com.cytevik.customer.models.center;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Booking flags of a center. The flags are primitive, so a missing key reads as false.
 */
public class AdditionalInfo implements Parcelable {
    @Expose
    @SerializedName(value = "canBook")
    private boolean canBook;
    @Expose
    @SerializedName(value = "servicesAvailable")
    private boolean servicesAvailable;
    @Expose
    @SerializedName(value = "collectFeedback")
    private boolean collectFeedback;

    public AdditionalInfo() {
    }

    protected AdditionalInfo(Parcel in) {
        // Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
        canBook = in.readByte() != 0;
        servicesAvailable = in.readByte() != 0;
        collectFeedback = in.readByte() != 0;
    }

    public static final Creator<AdditionalInfo> CREATOR = new Creator<AdditionalInfo>() {
        @Override
        public AdditionalInfo createFromParcel(Parcel in) {
            return new AdditionalInfo(in);
        }

        @Override
        public AdditionalInfo[] newArray(int size) {
            return new AdditionalInfo[size];
        }
    };

    public boolean getCanBook() {
        return canBook;
    }

    public boolean getServicesAvailable() {
        return servicesAvailable;
    }

    public boolean getCollectFeedback() {
        return collectFeedback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the constructor: canBook, servicesAvailable, collectFeedback.
        // A new field has to be added at the same position on both sides.
        dest.writeByte((byte) (canBook ? 1 : 0));
        dest.writeByte((byte) (servicesAvailable ? 1 : 0));
        dest.writeByte((byte) (collectFeedback ? 1 : 0));
    }
}
